/*
 * Reads intro collections and videos from the local DAO on the IO dispatcher and rebuilds that
 * stored data from the remote source. refreshTools fetches every remote collection concurrently
 * through fetchCollection, logs the ones that fail and writes the successful ones back with their
 * order saved as sort indices. getIntroCollections reads those indices back to order its result.
 * addIntro is separate: it hands two video URLs to the transformation data source to merge.
 */
package lanvavel.data

import model.MergeResult
import lanvavel.domain.IntroVideoRepository
import app.coroutines.AppDispatchers
import app.data.search.IntroDao
import app.feature.lanvavel.IntroCollection
import app.intro.IntroCollectionWithVideos
import app.intro.IntroCollectionEntity
import app.intro.IntroVideoEntity
import app.intro.model.IntroItem
import app.intro.toDomain
import app.intro.toEntity
import app.intro.toVideo
import app.transformation.GrpcTransformationDataSource
import home.remote.CollectionRemoteDataSource
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import revive.app.feature.core.data.model.CollectionLoadStrategy
import revive.app.feature.core.data.model.error.runCatchingWithContext

class IntroVideoRepositoryImpl(
    internal val remoteDataSource: CollectionRemoteDataSource,
    internal val introVideosDao: IntroDao,
    private val dispatchers: AppDispatchers,
    private val transformationDataSource: GrpcTransformationDataSource
) : IntroVideoRepository {

    override suspend fun getIntroVideo(id: Long): Result<IntroItem.IntroVideo> =
        runCatchingWithContext(dispatchers.io) {
            // A missing row makes requireNotNull throw instead of returning a null video.
            requireNotNull(introVideosDao.getVideoById(id)).toVideo()
        }

    override suspend fun getIntroCollection(collectionId: Long): Result<IntroCollection> =
        runCatchingWithContext(dispatchers.io) {
            requireNotNull(introVideosDao.getCollectionById(collectionId)).toDomain()
        }

    override suspend fun getIntroCollections(): Result<List<IntroCollection>> =
        runCatchingWithContext(dispatchers.io) {
            // Ascending sortIndex gives back the order refreshTools stored, which is each
            // collection's position among the successful remote fetches.
            introVideosDao.getAllCollections().sortedBy {
                it.collection.sortIndex
            }.map(IntroCollectionWithVideos::toDomain)
        }

    override suspend fun refreshTools(): Result<Unit> = runCatchingWithContext(dispatchers.io) {
        val collections = remoteDataSource.getIntroCollections().collections
        // With no remote collections, only an error is logged and the stored data is left as it
        // was.
        if (collections.isEmpty()) {
            timber.log.Timber.e("No intro collections found")
        } else {
            // Each collection gets its own async fetch of at most 20 videos, and awaitAll returns
            // the pairs in the same order as the remote list.
            collections.map { collection ->
                val strategy = CollectionLoadStrategy.Remotely(
                    collectionId = collection.id,
                    limit = 20,
                    cursor = null,
                    isCachingEnabled = true
                )

                async {
                    collection to fetchCollection(strategy)
                }
            }.awaitAll().let { introVideosDeferred ->
                // the refresh fails only when every collection failed
                if (introVideosDeferred.all { it.second.isFailure }) {
                    // The list cannot be empty here because the empty case returned above, so
                    // first() has an element; its failure is the one rethrown.
                    throw introVideosDeferred.first().second.exceptionOrNull()!!
                }

                // Failures are only logged; at least one success exists at this point, so the old
                // data is always replaced.
                introVideosDeferred.partition { it.second.isSuccess }
                    .also { (_, introVideoFailures) ->
                        introVideoFailures.forEach {
                            timber.log.Timber.e(it.second.exceptionOrNull(), "Failed to get intro collection: ${it.first.id}")
                        }
                    }.first.also { introVideoSuccesses ->
                        // replace all old data
                        introVideosDao.deleteUserIntroData()

                        val introCollectionEntities = mutableListOf<IntroCollectionEntity>()
                        val introVideosEntities = mutableListOf<IntroVideoEntity>()

                        // The collection index counts successes only: if the second of three
                        // collections failed, the third is stored with index 1.
                        introVideoSuccesses.forEachIndexed { index, pair ->
                            val (collection, videos) = pair
                            introCollectionEntities.add(IntroCollectionEntity(collection.id, collection.title, index))
                            // getOrThrow cannot throw here because only successful results remain
                            // after the partition.
                            val videosToInsert = videos.getOrThrow()
                            introVideosEntities.addAll(
                                videosToInsert.mapIndexed { index, introVideo ->
                                    introVideo.toEntity(sortIndex = index, isPreconfigured = false)
                                }
                            )
                            timber.log.Timber.d("intro collection: ${collection.id} updated, ${videosToInsert.size} saved")
                        }

                        introVideosDao.replaceIntroDataStatic(introCollectionEntities, introVideosEntities)
                    }
            }
        }
    }

    override suspend fun addIntro(introVideoUrl: String, existingVideoUrl: String, addWatermark: Boolean): MergeResult =
        withContext(dispatchers.io) { transformationDataSource.mergeVideo(introVideoUrl, existingVideoUrl, addWatermark) }

    /**
     * Returns the Result that getIntroVideos builds for this repository and strategy, run on the
     * IO dispatcher.
     */
    private suspend fun fetchCollection(strategy: CollectionLoadStrategy.Remotely) = withContext(dispatchers.io) {
        getIntroVideos(this@IntroVideoRepositoryImpl, strategy)
    }
}
