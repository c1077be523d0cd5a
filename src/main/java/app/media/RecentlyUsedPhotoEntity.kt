/*
 * Stores a recently used photo as a Room row with its file URI string, use time and optional
 * source.
 */
package app.media

import android.net.Uri
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import media.source.PhotoSource

/**
 * The primary key is originalUri, so the table holds at most one row per original URI.
 */
@Entity(tableName = "recently_used_photos")
data class RecentlyUsedPhotoEntity(
  @ColumnInfo(name = "file_path") val fileUriStr: String,
  @ColumnInfo(name = "used_at") val usedAt: Long,
  @ColumnInfo(name = "photo_source") val photoSource: PhotoSource?,
  @PrimaryKey @ColumnInfo(name = "original_uri") val originalUri: Uri,
)
