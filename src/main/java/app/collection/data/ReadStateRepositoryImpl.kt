package app.collection.data

import app.data.entity.MotionEntity
import app.database.views.MotionDataView
import app.db.dao.MotionDao
import java.time.LocalDateTime

class ReadStateRepositoryImpl(
    private val dao: MotionDao,

    ) : ReadStateRepository {
    /**
     * An unknown video id matches nothing, so nothing is written.
     */
    override suspend fun markRead(videoId: String) {
        dao.getMotionByVideoId(videoId)?.let { saveReadState(it) }
    }

     /**
      * Only the single motion the lookup returns is updated; no match writes nothing.
      */
     override suspend fun markReadRange(first: Long, last: Long) {
        dao.getMotionInCollection(first, last)?.let { saveReadState(it) }
    }

    /**
     * Marking as viewed keeps the favourite flag and stamps the current local time.
     */
    suspend fun saveReadState(motion: MotionEntity) {
        val updatedMotion = motion.copy(
            isRecentlyViewed = true,
            viewedAt = LocalDateTime.now()
        )

        dao.update(updatedMotion)
    }

    override fun findAll(): ArrayList<MotionDataView> {
        // Keeps only the first entry for each motion id, in order.
        val seenIds = HashSet<Long>()
        return dao
            .getRecentlyViewedMotions()
            .filterTo(ArrayList<MotionDataView>()) { seenIds.add(it.motion.id) }
    }
}
