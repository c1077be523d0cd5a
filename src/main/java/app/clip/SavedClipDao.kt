/*
 * Room DAO for saved_clip that adds three things to the inherited writes: a live stream of every
 * row, a projection of the three id columns, and deletion by video URL.
 */
package app.clip

import androidx.room.Dao
import androidx.room.Query
import app.database.views.MotionIdsView
import app.db.clip.SavedClipEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class SavedClipDao : BaseDao<SavedClipEntity>("saved_clip") {
    /**
     * Room re-emits the whole list each time the saved_clip table changes.
     */
    @Query("select * from saved_clip")
    abstract fun getAll(): Flow<List<SavedClipEntity>>

    @Query("select motion_id, motion_video_id, collection_id from saved_clip")
    abstract suspend fun getClipIds(): List<MotionIdsView>

    @Query("delete from saved_clip where video_url = :videoUrl")
    abstract suspend fun deleteByVideoUrl(videoUrl: String)
}
