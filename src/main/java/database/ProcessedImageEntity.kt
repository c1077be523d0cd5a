package database

import androidx.room.Entity
import androidx.room.Index

/**
 * A second row with an existing path_url breaks the unique index.
 */
@Entity(tableName = "processed_image", indices = [Index(value = ["path_url"], unique = true)])
class ProcessedImageEntity(
)
