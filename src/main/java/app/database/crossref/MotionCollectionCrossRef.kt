/*
 * Room row tying a string motion video id to a numeric collection id, keyed on that pair, and
 * carrying per-link data: sort_index, is_pro, animate_count and an Occasion value.
 */
package app.database.crossref

import app.data.entity.Occasion
import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(
    tableName = "motion_collection_cross_ref",
    primaryKeys = ["motion_video_id", "collection_id"],
)
data class MotionCollectionCrossRef(
    @ColumnInfo(name = "motion_video_id") val motionVideoId: String,
    @ColumnInfo(name = "collection_id") val collectionId: Long,
    @ColumnInfo(name = "sort_index") val sortIndex: Int,
    @ColumnInfo(name = "is_pro") val isPro: Boolean,
    @ColumnInfo(name = "animate_count") val animateCount: Long,
    @ColumnInfo(name = "effect") val effect: Occasion,
)
