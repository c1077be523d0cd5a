/*
 * Moves favourites kept in an older table onto the favourite flag of motion rows. Each old key is
 * first looked up locally. Rows that are found are flagged and their keys deleted. Missing rows
 * are fetched by id, stored in collection -2 and flagged. Keys whose fetch throws stay in the old
 * table, so a later call picks them up again.
 */
package home.favourites

import app.intro.model.toMotion
import androidx.sqlite.db.SimpleSQLiteQuery
import app.collection.local.HomeDataSource
import app.data.entity.MotionEntity
import app.data.entity.OldFavouriteKey
import app.db.dao.MotionDao
import app.db.dao.OldFavouritesDao
import home.remote.MotionRemoteDataSource
import logging.Logger

/**
 * used to update old favourites
 */
class UpdateOldFavourites(
    private val oldFavouritesDao: OldFavouritesDao,
    private val motionDao: MotionDao,
    private val motionsRemoteDataSource: MotionRemoteDataSource,
    private val collectionLocalDataSource: HomeDataSource,
    ) {
    /**
     * The result is a Result<Unit>, and exceptions thrown by the steps below come back as a failed
     * Result instead of propagating.
     */
    suspend operator fun invoke() = runCatching {
        
        val allOldFavourites: List<OldFavouriteKey>? = oldFavouritesDao.rawQuery(
            query = SimpleSQLiteQuery("select * from ${oldFavouritesDao.tableName}")
        )
        
        // A null or empty table means there is nothing to migrate, so it returns success without
        // writing anything.
        if(allOldFavourites.isNullOrEmpty()) {
            return@runCatching
        }
        
        // map all old favourites into these 3 collections
        val removeFromDb = arrayListOf<OldFavouriteKey>()
        val fetchFromNetwork = arrayListOf<OldFavouriteKey>()
        val markAsFavourite = arrayListOf<MotionEntity>()
        allOldFavourites.forEach { item ->
            // check if we can find it in database
            val motionInDb = motionDao.getMotionInCollection(item.favouriteId, item.collectionId)
            // A missing row is queued for fetching. A row that is already a favourite only loses
            // its old key. Any other row is copied with isFavourite set to true for one batch
            // update, and its key is dropped.
            when {
                motionInDb == null ->  {
                    fetchFromNetwork.add(item)
                }
                motionInDb.isFavourite -> {
                    removeFromDb.add(item)
                }
                else -> {
                    markAsFavourite.add(motionInDb.copy(
                        isFavourite = true,
                    ))
                    removeFromDb.add(item)
                }
            }
        }

        Logger.i("markAsFavourite: ${markAsFavourite.size}, remove from db: ${removeFromDb.size}")
        // add old favourites into fav table
        motionDao.updateAll(markAsFavourite)
        // now remove the favourites from old table
        oldFavouritesDao.delete(removeFromDb)
        // The list is cleared so it can be reused to collect only the keys whose network fetch
        // succeeds.
        removeFromDb.clear()
        Logger.i("fetch from network: ${fetchFromNetwork.size}")
        val motionsRemote = fetchFromNetwork.map { item ->
            runCatching {
                val motion = motionsRemoteDataSource.getMotionById(videoId = null, motionId = item.favouriteId)
                // The key is added only after getMotionById returns. A throwing fetch skips this
                // line, so its key stays, and mapNotNull drops the failed Result. For example,
                // with 5 fetches and 2 failures, 3 motions are stored and 3 keys deleted.
                removeFromDb.add(item)
                // -2L matches the collection id passed to replaceMotions below, so fetched motions
                // land in that collection.
                motion.toMotion(-2L)
            }
        }.mapNotNull { it.getOrNull() }
        
        // add fetched motions to the collection
        collectionLocalDataSource.replaceMotions(-2, motionsRemote)
        // This flags the fetched motions by videoId after they are stored, and it still runs when
        // nothing was fetched.
        motionDao.markFavourite(ArrayList(motionsRemote.map { it.videoId }))
        
        // remove fetched from db
        oldFavouritesDao.delete(removeFromDb)
        
    }
    
}
