/*
 * Maps query rows that link a motion id, aliased motion_id, to a collection and an optional video
 * id.
 */
package app.database.views

import androidx.room.ColumnInfo

data class MotionIdsView(
    @ColumnInfo(name = "motion_id")
    val id: Long,
    @ColumnInfo(name = "collection_id")
    val collectionId: Long,
    @ColumnInfo(name = "motion_video_id")
    val videoId: String?
)
