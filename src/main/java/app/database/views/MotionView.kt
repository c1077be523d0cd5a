/*
 * Declares a Room view joining each motion with its motion_collection_cross_ref rows on video_id.
 * A motion in several collections yields one row per collection, holding the motion's columns plus
 * collection_id and sort_index from the cross-ref. MotionDataView and
 * LayoutMotionCollectionDataView read from this view.
 */
package app.database.views

import androidx.room.ColumnInfo
import androidx.room.DatabaseView
import app.data.entity.Occasion
import java.time.LocalDateTime
import java.time.ZonedDateTime

@DatabaseView(
    viewName = "motion_view",
    value =
    "select motion.*, cross_ref.* from motion inner join motion_collection_cross_ref as cross_ref on motion.video_id == cross_ref.motion_video_id"
)
data class MotionView(
    @ColumnInfo(name = "video_id")
    val videoId: String,
    @ColumnInfo(name = "id")
    val id: Long,
    @ColumnInfo(name = "collection_id")
    val collectionId: Long,
    @ColumnInfo(name = "preview_url")
    val previewUrl: String,
    @ColumnInfo(name = "video_url")
    val videoUrl: String,
    @ColumnInfo(name = "title")
    val title: String,
    @ColumnInfo(name = "subtitle")
    val subtitle: String,
    @ColumnInfo(name = "is_favourite")
    val isFavourite: Boolean,
    @ColumnInfo(name = "sort_index")
    val sortIndex: Int,
    @ColumnInfo(name = "is_pro")
    val isPro: Boolean,
    @ColumnInfo(name = "created_date")
    val createdDate: LocalDateTime,
    @ColumnInfo(name = "published_at")
    val publishedAt: ZonedDateTime,
    @ColumnInfo(name = "is_recently_viewed")
    val isRecentlyViewed: Boolean,
    @ColumnInfo(name = "viewed_at")
    val viewedAt: LocalDateTime?,
    @ColumnInfo(name = "animate_count")
    val animateCount: Long,
    @ColumnInfo(name = "effect")
    val effect: Occasion
)
