package app.db.clip

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room assigns the id on insert when it is null, so new rows are created with id set to null.
 */
@Entity(tableName = "saved_clip")
data class SavedClipEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long?,
    @ColumnInfo(name = "video_url")
    val videoUrl: String,
    @ColumnInfo(name = "height")
    val height: Int,
    @ColumnInfo(name = "width")
    val width: Int,
    @ColumnInfo(name = "collection_id")
    val collectionId: Long?,
    @ColumnInfo(name = "motion_id")
    val motionId: Long?,
    @ColumnInfo(name = "created_at")
    val createdAt: Long,
    @ColumnInfo(name = "motion_video_id")
    val motionVideoId: String?
)
