/*
 * Room row for a motion video, with its URLs, title, subtitle, creation and publish times, and
 * flags for favourite and recently viewed.
 */
package app.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.LocalDateTime
import java.time.ZonedDateTime

/**
 * The table is keyed by video_id, not by id, so two rows may share the same numeric id.
 */
@Entity(
    tableName = "motion",
)
/**
 * viewed_at is nullable and independent of is_recently_viewed here; the LocalDateTime and
 * ZonedDateTime columns need registered type converters.
 */
data class MotionEntity(
    @PrimaryKey
    @ColumnInfo(name = "video_id")
    @JvmField val videoId: String,

    @ColumnInfo(name = "id")
    val id: Long,

    @ColumnInfo(name = "preview_url")
    val previewUrl: String,

    @ColumnInfo(name = "video_url")
    val videoUrl: String,

    @ColumnInfo(name = "title")
    val title: String,

    @ColumnInfo(name = "subtitle")
    val subtitle: String,

    @ColumnInfo(name = "created_date")
    val createdDate: LocalDateTime,

    @ColumnInfo(name = "published_at")
    val publishedAt: ZonedDateTime,

    @ColumnInfo(name = "is_favourite")
    val isFavourite: Boolean,

    @ColumnInfo(name = "is_recently_viewed")
    val isRecentlyViewed: Boolean,

    @ColumnInfo(name = "viewed_at")
    val viewedAt: LocalDateTime?,
)
