/*
 * Room DAO for new_motions_info rows. It reads all of them, either once or as a Flow, inserts
 * while skipping clashes, marks one motion seen and prunes rows by published_at.
 */
package app.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.data.entity.NewMotionInfoEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface NewMotionsInfoDao {
    @Query("SELECT * FROM new_motions_info")
    suspend fun getAllNewMotionsInfo(): List<NewMotionInfoEntity>?

    @Query("SELECT * FROM new_motions_info")
    fun getAllNewMotionsInfoFlow(): Flow<List<NewMotionInfoEntity>>

    /**
     * A row that clashes with an existing key is skipped, and the rest are still inserted.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertNewMotionsInfo(motionsInfo: ArrayList<NewMotionInfoEntity>)

    /**
     * An unknown motionId changes nothing.
     */
    @Query("UPDATE new_motions_info SET is_seen = 1 WHERE motion_id == :motionId")
    suspend fun markMotionSeen(motionId: Long)

    /**
     * Uses a strict "<": with timestamp 100, a seen row at 99 is deleted and one at 100 stays.
     * Unseen rows always stay.
     */
    @Query("DELETE FROM new_motions_info WHERE (published_at < :timestamp AND is_seen == 1)")
    suspend fun deleteSeenPublishedBefore(timestamp: Long)

    /**
     * Same cutoff as deleteSeenPublishedBefore, but seen and unseen rows alike are deleted.
     */
    @Query("DELETE FROM new_motions_info WHERE published_at < :timestamp")
    suspend fun deletePublishedBefore(timestamp: Long)
}
