/*
 * Reads and records recently viewed motions through ReadStateRepository, running each call on the
 * io dispatcher. Both methods wrap their outcome in Result and pass any thrown error through
 * mapError instead of letting it escape. fetchMotions converts stored entries into feed motions
 * with MotionMapper. saveMotion picks one of two marking calls by whether the motion has a video
 * id.
 */
package recent.repository

import app.coroutines.AppDispatchers
import app.collection.data.ReadStateRepository
import kotlinx.coroutines.withContext
import mapper.MotionMapper
import app.database.views.MotionDataView
import app.collection.MotionCollectionSource
import revive.app.feature.core.data.model.error.mapError
import revive.app.feature.home.domain.model.FeedCollectionItem

/**
 * [MotionCollectionSource] for recently viewed motions, backed by [ReadStateRepository].
 */
internal class RecentlyViewedMotionRepositoryImpl(
    private val dataSource: ReadStateRepository,
    private val motionUiModelMapper: MotionMapper,
    private val dispatchers: AppDispatchers,
) : MotionCollectionSource {

    override suspend fun fetchMotions(): Result<List<FeedCollectionItem.Motion>> =
        withContext(dispatchers.io) {
            try {
                // filterIsInstance drops non-MotionDataView entries, so three stored items with
                // two views yield two motions; an empty store yields success with an empty list.
                Result.success(
                    dataSource.findAll().filterIsInstance<MotionDataView>()
                        .map { item -> motionUiModelMapper.toMotionFromDomain(item.motion, item.actors, false) }
                )
            } catch (e: Throwable) {
                Result.failure(e.mapError())
            }
        }

    override suspend fun saveMotion(motion: FeedCollectionItem.Motion): Result<Unit> =
        withContext(dispatchers.io) {
            try {
                if (motion.videoId.isEmpty()) {
                    // Without a video id the entry is stored by item and collection id
                    dataSource.markReadRange(motion.motionItemId, motion.motionCollectionId)
                } else {
                    // A non-empty videoId is the only key used here; item and collection ids are
                    // ignored.
                    dataSource.markRead(motion.videoId)
                }
                Result.success(Unit)
            } catch (e: Throwable) {
                Result.failure(e.mapError())
            }
        }
}
