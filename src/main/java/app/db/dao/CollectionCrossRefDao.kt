/*
 * Room DAO for the join tables that link covers, motions, actors and intro presets to collections.
 * It inserts link rows, reads the highest motion sort index, updates motion links by key, and
 * clears or prunes rows. The type each insert accepts, not its name, decides which table it
 * writes, and only some inserts ignore conflicts.
 */
package app.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.database.crossref.CoverCollectionCrossRef
import app.database.crossref.IntroPreconfiguredCollectionCrossRef
import app.database.crossref.IntroPreconfiguredCrossRef
import app.database.crossref.MotionActorCrossRef
import app.database.crossref.MotionCollectionCrossRef
import app.database.crossref.UpdateMotionCollectionCrossRef

@Dao
interface CollectionCrossRefDao {

    /**
     * Takes CoverCollectionCrossRef rows; a row that clashes with an existing key is skipped
     * instead of failing the batch.
     */
    @Insert(onConflict = OnConflictStrategy.Companion.IGNORE)
    suspend fun insertMotionActorCrossRefs(refs: List<CoverCollectionCrossRef>)

    /**
     * Uses Room's default abort strategy, so a duplicate key throws and the batch insert is rolled
     * back.
     */
    @Insert
    suspend fun insertCoverCollectionCrossRefs(refs: List<IntroPreconfiguredCrossRef>)

    @Query("delete from intro_preconfigured_collection_cross_ref")
    suspend fun clearIntroPreconfiguredCollectionCrossRefs()

    /**
     * Prunes actor links whose motion_video_id has no motion row. If any motion.video_id is NULL,
     * NOT IN matches nothing and no row is deleted.
     */
    @Query("DELETE FROM motion_actor_cross_ref WHERE motion_video_id not in (SELECT video_id FROM motion)")
    suspend fun clearMotionActorCrossRefs()

    @Insert(onConflict = OnConflictStrategy.Companion.IGNORE)
    suspend fun insertMotionCollectionCrossRefs(refs: List<MotionCollectionCrossRef>)

    /**
     * Takes MotionActorCrossRef rows, skipping key clashes.
     */
    @Insert(onConflict = OnConflictStrategy.Companion.IGNORE)
    suspend fun insertIntroPreconfiguredCollectionCrossRefs(refs: List<MotionActorCrossRef>)

    /**
     * Takes IntroPreconfiguredCollectionCrossRef rows; a duplicate key aborts the insert.
     */
    @Insert
    suspend fun insertIntroPreconfiguredCrossRefs(refs: List<IntroPreconfiguredCollectionCrossRef>)

    /**
     * MAX over no rows yields NULL, so a collection with no motion links returns null. Links with
     * sort_index 0, 3 and 7 return 7.
     */
    @Query("select max(sort_index) from motion_collection_cross_ref where collection_id == :collectionId")
    suspend fun getMaxMotionSortIndex(collectionId: Long): Int?

    // ---cleanup

    @Query("DELETE FROM cover_collection_cross_ref WHERE cover_id NOT IN (SELECT id FROM cover)")
    suspend fun deleteOrphanCoverCrossRefs()

    /**
     * Same pruning as clearMotionActorCrossRefs, applied to motion collection links.
     */
    @Query("DELETE FROM motion_collection_cross_ref WHERE motion_video_id not in (SELECT video_id FROM motion)")
    suspend fun deleteOrphanMotionCrossRefs()

    /**
     * Matches each row by key and writes the given fields; a row with no match is skipped.
     */
    @Update(entity = MotionCollectionCrossRef::class)
    suspend fun updateMotionCollectionCrossRefs(refs: List<UpdateMotionCollectionCrossRef>)

    @Query("delete from intro_preconfigured_cross_ref")
    suspend fun clearIntroPreconfiguredCrossRefs()
}
