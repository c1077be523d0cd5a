/*
 * Turns the collections from an IntroRepository into feed motion items for the FeedRepository
 * contract. observeCollections maps every emitted list through MotionMapper as a live stream.
 * getMotionCollections does a one-shot fetch and converts any thrown error through
 * ReviveErrorMapper. Both run their data-source work on the io dispatcher. The two boolean queries
 * pass the data source's answer through and treat null as false.
 */
package favourites

import app.coroutines.AppDispatchers
import app.intro.api.IntroRepository
import feed.FeedRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import mapper.MotionMapper
import revive.app.feature.core.data.model.error.ReviveErrorMapper
import revive.app.feature.home.domain.model.FeedCollectionItem

internal class FavouritesRepositoryImpl(
    private val dataSource: IntroRepository,
    private val motionUiModelMapper: MotionMapper,
    private val dispatchers: AppDispatchers,
) : FeedRepository {

    /**
     * flowOn moves the upstream emission and the mapping onto io, while the collector keeps its
     * own context; every item is built with isNew set to false.
     */
    override fun observeCollections(): Flow<List<FeedCollectionItem.Motion>> {
        return dataSource.observeCollections().map { data ->
            data.map { collectionView ->
                motionUiModelMapper.toMotionFromDomain(
                    motion = collectionView.motion,
                    actors = collectionView.actors,
                    isNew = false
                )
            }
        }.flowOn(dispatchers.io)
    }

    override suspend fun getMotionCollections(): Result<List<FeedCollectionItem.Motion>> =
        withContext(dispatchers.io) {
            // runCatching turns a throw from fetchCollections or from the mapper into a failed
            // Result instead of letting it escape.
            runCatching {
                dataSource.fetchCollections().map {
                    motionUiModelMapper.toMotionFromDomain(it.motion, it.actors, false)
                }
            }.onFailure {
                // The early return swaps the raw throwable for the mapped error; without it the
                // unmapped failure would reach callers, and on success the original Result is
                // returned unchanged.
                return@withContext Result.failure(ReviveErrorMapper.toReviveError(it))
            }
        }

    override suspend fun isCollectionSaved(collectionId: String): Boolean {
        // A null answer from the data source counts as not saved.
        return dataSource.fetchCollectionDetail(collectionId) ?: false
    }

    override suspend fun setCollectionLiked(collectionId: Long, motionId: Long): Boolean {
        // A null answer from the data source is reported as false.
        return dataSource.fetchCollectionPage(collectionId, motionId) ?: false
    }
}
