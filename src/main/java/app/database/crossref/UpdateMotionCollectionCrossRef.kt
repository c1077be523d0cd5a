/*
 * Plain class, not a Room entity, whose column names and types match motion_collection_cross_ref
 * one for one, so it can describe a full row of that table.
 */
package app.database.crossref

import app.data.entity.Occasion
import androidx.room.ColumnInfo

data class UpdateMotionCollectionCrossRef(
    @ColumnInfo(name = "motion_video_id") val motionVideoId: String,
    @ColumnInfo(name = "collection_id") val collectionId: Long,
    @ColumnInfo(name = "sort_index") val sortIndex: Int,
    @ColumnInfo(name = "is_pro") val isPro: Boolean,
    @ColumnInfo(name = "animate_count") val animateCount: Long,
    @ColumnInfo(name = "effect") val effect: Occasion,
)
