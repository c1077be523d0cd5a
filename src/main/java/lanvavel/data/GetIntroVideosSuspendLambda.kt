/*
 * Loads a collection's intro videos from the local database or from the remote layout service, as
 * the strategy selects, and wraps them in a Result. Any exception from either source or from the
 * cache update becomes a failure mapped by ReviveErrorMapper instead of propagating.
 */
package lanvavel.data

import app.intro.model.IntroItem
import app.intro.toEntity
import app.intro.toVideo
import revive.app.feature.core.data.model.CollectionLoadStrategy
import revive.app.feature.core.data.model.error.ReviveErrorMapper

internal suspend fun getIntroVideos(
    repository: IntroVideoRepositoryImpl,
    strategy: CollectionLoadStrategy
): Result<List<IntroItem.IntroVideo>> = try {
    Result.success(
        when (strategy) {
            is CollectionLoadStrategy.Cache -> {
                // Passes the same false argument that the caching step below uses when it writes
                // rows.
                repository.introVideosDao.getVideosInCollection(strategy.collectionId, false)
                    .map { introVideoEntity -> introVideoEntity.toVideo() }
            }

            is CollectionLoadStrategy.Remotely -> {
                // Fetches only the requested page, and the filter then drops every item in the
                // content that is not a video.
                repository.remoteDataSource.getLayoutCollection(
                    strategy.collectionId,
                    strategy.limit,
                    strategy.cursor,
                    skipIpContent = false
                )
                    .items
                    .content
                    .filterIsInstance<IntroItem.IntroVideo>()
                    .also { introItems ->
                        // Replace the cached videos of the collection with the loaded ones
                        if (strategy.isCachingEnabled) {
                            // Deleting first removes videos that the service no longer returns.
                            // Each entity then receives its index in the loaded list.
                            repository.introVideosDao.deleteVideosInCollection(strategy.collectionId, false)
                            repository.introVideosDao.insertVideos(
                                introItems.mapIndexed { index, introVideo ->
                                    introVideo.toEntity(index, false)
                                }
                            )
                        }
                    }
            }
        }
    )
} catch (throwable: Throwable) {
    Result.failure(ReviveErrorMapper.toReviveError(throwable))
}
