package app.data.entity

import androidx.room.ColumnInfo
import androidx.room.PrimaryKey

/**
 * Rows are keyed by video id; every column is a non-null string.
 */
class CachedVideo(
    @PrimaryKey @ColumnInfo(name = "video_id") val videoId: String,
    @ColumnInfo(name = "preview_url") val previewUrl: String,
    @ColumnInfo(name = "video_url") val videoUrl: String,
    @ColumnInfo(name = "title") val title: String,
    @ColumnInfo(name = "subtitle") val subtitle: String
)
