/*
 * Room row recording, for each image path, whether a face was found and its sort position.
 * path_url is both the primary key and a unique index.
 */
package database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "processed_image", indices = [Index(value = ["path_url"], unique = true)])
class ProcessedImageEntity(
    @PrimaryKey @ColumnInfo(name = "path_url") val pathUrl: String,
    @ColumnInfo(name = "has_face") val hasFace: Boolean,
    @ColumnInfo(name = "sort_index") val sortIndex: Int,
)
