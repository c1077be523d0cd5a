/*
 * Room join table of string actor and motion video ids; both columns form the key, so each pair is
 * stored once.
 */
package app.database.crossref

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(
    tableName = "motion_actor_cross_ref",
    primaryKeys = ["actor_id", "motion_video_id"],
)
data class MotionActorCrossRef(
    @ColumnInfo(name = "actor_id") @JvmField val actorId: String,
    @ColumnInfo(name = "motion_video_id") @JvmField val motionVideoId: String,
)
