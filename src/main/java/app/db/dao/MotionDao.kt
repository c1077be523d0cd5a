/*
 * Room DAO for motions, mostly read through motion_view. That view carries a collection_id, so one
 * motion can come back once per collection it belongs to. Single reads return null when nothing
 * matches, and the favourite and recent lists fold duplicates by video_id. Writes mark favourites,
 * apply CachedVideo updates and drop motions by video id.
 */
package app.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import app.clip.BaseDao
import app.data.entity.CachedVideo
import app.data.entity.MotionEntity
import app.database.views.MotionDataView
import kotlinx.coroutines.flow.Flow

@Dao
abstract class MotionDao : BaseDao<MotionEntity>(tableName = "motion") {
    /**
     * With a single value, "in (:collectionId)" works as equality.
     */
    @Transaction
    @Query("select * from motion_view where collection_id in (:collectionId)")
    abstract fun getMotionViewsInCollectionFlow(collectionId: Long): Flow<List<MotionDataView>>

    @Transaction
    @Query("select * from motion_view where collection_id = :collectionId and id = :id")
    abstract fun getMotionViewInCollection(collectionId: Long, id: Long): MotionDataView?

    @Transaction
    @Query("select * from motion_view where id = :id")
    abstract fun getMotionViewById(id: Long): MotionDataView?

    @Transaction
    @Query("select * from motion_view where video_id = :videoId")
    abstract fun getMotionViewByVideoId(videoId: String): MotionDataView?

    @Query("select video_id from motion inner join motion_collection_cross_ref on motion.video_id == motion_collection_cross_ref.motion_video_id and (is_recently_viewed == 1 or is_favourite == 1)")
    abstract suspend fun getRecentOrFavouriteVideoIds(): List<String>?

    @Transaction
    @Query("select * from motion_view where is_favourite = 1 group by video_id")
    abstract fun getFavouriteMotionsFlow(): Flow<List<MotionDataView>>

    /**
     * GROUP BY video_id keeps one row per motion. SQLite takes the other columns from one row of
     * the group, so which collection_id appears is not fixed.
     */
    @Transaction
    @Query("select * from motion_view where is_favourite = 1 group by video_id")
    abstract suspend fun getFavouriteMotions(): List<MotionDataView>?

    @Transaction
    @Query("select * from motion_view where is_recently_viewed = 1 group by video_id")
    abstract fun getRecentlyViewedMotions(): ArrayList<MotionDataView>

    /**
     * Joins on video_id, so this returns null if the motion exists but is not linked to this
     * collection.
     */
    @Query("select * from motion inner join motion_collection_cross_ref on video_id == motion_video_id where collection_id = :collectionId and id = :id")
    abstract fun getMotionInCollection(collectionId: Long, id: Long): MotionEntity?

    @Query("update motion set is_favourite = 1 where video_id in (:videoIds)")
    abstract suspend fun markFavourite(videoIds: ArrayList<String>)

    @Query("select * from motion where video_id == :videoId")
    abstract fun getMotionByVideoId(videoId: String): MotionEntity?

    @Update(entity = MotionEntity::class)
    abstract suspend fun updateMotions(motions: List<CachedVideo>)

    /**
     * An empty list deletes every row with a non-null video_id. Links to deleted motions stay
     * until deleteOrphanMotionCrossRefs and clearMotionActorCrossRefs prune them.
     */
    @Query("delete from motion where video_id not in (:videoIds)")
    abstract suspend fun deleteMotionsNotIn(videoIds: List<String>)
}
