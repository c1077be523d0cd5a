/*
 * Room entity for the saved_clip table, holding one saved video clip with its URL, pixel size,
 * creation time and optional links to a collection and a motion. A null id on insert lets Room
 * generate the key.
 */
package app.db.clip

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "saved_clip")
data class SavedClipEntity(
    @PrimaryKey(autoGenerate = true)
    @JvmField val id: Long?,
    @ColumnInfo(name = "video_url")
    @JvmField val videoUrl: String,
    @ColumnInfo(name = "height")
    @JvmField val height: Int,
    @ColumnInfo(name = "width")
    @JvmField val width: Int,
    @ColumnInfo(name = "collection_id")
    @JvmField val collectionId: Long?,
    @ColumnInfo(name = "motion_id")
    @JvmField val motionId: Long?,
    @ColumnInfo(name = "created_at")
    @JvmField val createdAt: Long,
    @ColumnInfo(name = "motion_video_id")
    @JvmField val motionVideoId: String?
)
