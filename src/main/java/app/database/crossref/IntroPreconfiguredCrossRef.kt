/*
 * Room table with no non-key columns: each row is a unique triple of preconfigured id, string
 * motion video id and intro id.
 */
package app.database.crossref

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(
    tableName = "intro_preconfigured_cross_ref",
    primaryKeys = ["intro_preconfigured_id", "motion_video_id", "intro_id"],
)
data class IntroPreconfiguredCrossRef(
    @ColumnInfo(name = "intro_preconfigured_id") @JvmField val introPreconfiguredId: Long,
    @ColumnInfo(name = "motion_video_id") @JvmField val motionVideoId: String,
    @ColumnInfo(name = "intro_id") @JvmField val introId: Long,
)
