/*
 * Room table tracking, per motion id, whether a new motion was seen and its publish time.
 */
package app.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * With motion_id as key, inserting an existing id conflicts rather than adding a row.
 */
@Entity(
    tableName = "new_motions_info",
)
/**
 * publishedAt is a raw Long here, not a date type.
 */
data class NewMotionInfoEntity(
    @ColumnInfo(name = "motion_id")
    @PrimaryKey
    @JvmField val motionId: Long,

    @ColumnInfo(name = "is_seen")
    @JvmField val isSeen: Boolean,

    @ColumnInfo(name = "published_at")
    @JvmField val publishedAt: Long,
)
