/*
 * Implements IntroRepository over MotionDao as a favourites store. The observe and fetch methods
 * return the DAO's favourite motions, while the two lookup methods flip the favourite flag of the
 * motion they find. A toggle returns the new flag, or null when no motion matches.
 */
package app.favourites

import app.data.entity.MotionEntity
import app.database.views.MotionDataView
import app.db.dao.MotionDao
import app.intro.api.IntroRepository
import kotlinx.coroutines.flow.Flow

class FavouritesLocalDataSourceImpl(
	private val dao: MotionDao
) : IntroRepository {

    override fun observeCollections(): Flow<List<MotionDataView>> =
        dao.getFavouriteMotionsFlow()

    override suspend fun fetchCollections(): List<MotionDataView> =
        dao.getFavouriteMotions().orEmpty()

    override suspend fun fetchCollectionDetail(id: String): Boolean? {
        return dao.getMotionByVideoId(id)
            ?.let { motion ->
                toggleFavourites(motion)
            }
    }

    override suspend fun fetchCollectionPage(videoId: Long, motionId: Long): Boolean? {
        return dao.getMotionInCollection(videoId, motionId)
            ?.let { motion ->
                toggleFavourites(motion)
            }
    }

    private suspend fun toggleFavourites(motion: MotionEntity): Boolean {
        val updated = motion.copy(
            isFavourite = !motion.isFavourite
        )

        dao.update(updated)

        // The inverted original flag equals the value just written to the database.
        return !motion.isFavourite
    }
}
