/*
 * Describes one cached video for Room storage, keyed by video id, with its preview and video URLs
 * and display title and subtitle.
 */
package app.data.entity

import androidx.room.ColumnInfo
import androidx.room.PrimaryKey

class CachedVideo(
    @PrimaryKey @ColumnInfo(name = "video_id") @JvmField val videoId: String,
    @ColumnInfo(name = "preview_url") @JvmField val previewUrl: String,
    @ColumnInfo(name = "video_url") @JvmField val videoUrl: String,
    @ColumnInfo(name = "title") @JvmField val title: String,
    @ColumnInfo(name = "subtitle") @JvmField val subtitle: String
)
