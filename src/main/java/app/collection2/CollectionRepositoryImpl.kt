/*
 * Serves the home feed's collections by reading them from a local database, refreshing them from
 * remote sources and marking which motions are new. Flow-returning methods rebuild their output
 * from local views each time the underlying tables emit, and each one combines with the
 * new-motions stream so changes in new status trigger a fresh emission. Suspend methods switch to
 * the IO dispatcher and turn any thrown error into a failed Result through ReviveErrorMapper.
 * Remote data enters through two paths: warmUp stores a whole bucket's layout and records when it
 * did so, and loadCollectionFromRemote fetches one page of a single collection.
 * refreshLayoutIfOutdated reads the stored update time and version to decide whether warmUp is
 * needed.
 */
package app.collection2

import app.animation.AnimationUsageCounter
import app.collection.local.HomeDataSource
import app.collection.local.NewMotionsDataSource
import app.coroutines.AppCoroutineScope
import app.coroutines.AppDispatchers
import app.data.entity.NewMotionInfoEntity
import app.audience.Audience
import app.database.views.IntroPreconfiguredDataView
import app.database.views.MotionDataView
import app.flags.FeatureFlags
import app.home.category.Category
import app.home.category.CategoryInfo
import app.intro.model.IntroItem
import app.intro.model.LayoutCollection
import app.intro.model.toIntroPreconfigured
import app.lifecycle.AppLifecycleObserver
import mapper.MotionMapper
import mapper.toCollectionModel
import mapper.toIntroPreconfiguredItem
import mapper.toMotionEntity
import mapper.toCoverItem
import app.data.rpc.toZonedDateTime
import feed.motion.repository.FeedCollectionRepository
import home.favourites.UpdateOldFavourites
import home.remote.CollectionRemoteDataSource
import home.remote.MotionRemoteDataSource
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import remoteconfig.AppRemoteConfig
import revive.app.feature.core.data.model.CollectionLoadStrategy
import revive.app.feature.core.data.model.error.ReviveErrorMapper
import revive.app.feature.home.domain.model.FeedCollectionItem
import java.time.ZonedDateTime
import java.util.concurrent.TimeUnit

/**
 * Implements FeedCollectionRepository over a local HomeDataSource and a NewMotionsDataSource, with
 * two remote sources. The internal fields are visible to other code in the same module, including
 * the CollectionRepositoryInit object built in init.
 */
class CollectionRepositoryImpl(
    internal val localDataSource: HomeDataSource,
    internal val newMotionsDataSource: NewMotionsDataSource,
    private val remoteDataSource: CollectionRemoteDataSource,
    private val motionsRemoteSource: MotionRemoteDataSource,
    private val dispatchers: AppDispatchers,
    internal val applicationLifecycle: AppLifecycleObserver,
    internal val homeRemoteConfig: AppRemoteConfig,
    private val contentRemoteConfig: FeatureFlags,
    internal val motionUiModelMapper: MotionMapper,
    internal val updateOldFavourites: UpdateOldFavourites,
    private val userPrefs: AnimationUsageCounter,
    applicationScope: AppCoroutineScope
) : FeedCollectionRepository {

    companion object {

        /**
         * Thirty minutes, which is 1,800,000 ms. A bucket whose last update is at least this old
         * counts as outdated.
         */
        private val cacheDurationMillis = TimeUnit.MINUTES.toMillis(30)
    }

    init {
        // Starts CollectionRepositoryInit on the application scope as soon as the repository is
        // built. It is not awaited, so callers may use the repository before that work finishes.
        applicationScope.launch(dispatchers.io) {
            CollectionRepositoryInit(this@CollectionRepositoryImpl).run()
        }
    }

    override fun observeCollection(id: Long): Flow<Category?> {
        // The value from observeCollections is ignored. It is combined here only so that a change
        // to the new-motions table remaps the category. Nothing is emitted until both flows have
        // emitted at least once.
        return combine(
            localDataSource.observeCollections(id).distinctUntilChanged(),
            observeCollections()
        ) { collectionView, _ ->
            collectionView?.let {
                // Emits null while the local collection row is missing, rather than failing.
                motionUiModelMapper.toCategory(collectionView)
            }
        }.flowOn(dispatchers.io)
    }

    override fun observeCollections(): Flow<List<NewMotionInfoEntity>> {
        // Passes each list of entities through unchanged.
        return newMotionsDataSource.observeNewMotions().map { entities ->
            entities.map { entity -> entity }
        }
    }

    override suspend fun loadCollectionById(id: Long): CategoryInfo? {
        return withContext(dispatchers.io) {
            // Reads only the local layout collection. A missing row returns null and no remote
            // call is made.
            localDataSource.findLayoutCollection(id)?.let { categoryView ->
                CategoryInfo(
                    categoryView.id,
                    categoryView.title,
                    categoryView.sortIndex,
                    categoryView.withSeeAll,
                    categoryView.cursor,
                    categoryView.audience == Audience.BRO
                )
            }
        }
    }

    override suspend fun searchMotions(
        query: String?,
        cursor: Long?
    ): Result<FeedCollectionItem.Motion> {
        return withContext(dispatchers.io) {
            try {
                // A non-empty query takes precedence. The cursor is used only when the query is
                // null or empty, and with neither input there is no local lookup.
                val searchedMotion = if (!query.isNullOrEmpty()) {
                    localDataSource.findMotionByVideoId(query)
                } else if (cursor != null) {
                    localDataSource.findCollectionItem(cursor)
                } else {
                    null
                }
                // A motion counts as new when it was created after this instant minus one day. For
                // example, at 12:00 on Tuesday the cutoff is 12:00 on Monday, so a motion created
                // at 15:00 on Monday is new.
                val now = ZonedDateTime.now()
                // The local path compares LocalDateTime values. The remote path below compares
                // ZonedDateTime values after converting publishedAt.
                val motion = if (searchedMotion != null) {
                    val motionView = searchedMotion.motion
                    Logger.debug("motion from db is not null, id: ${motionView.id}, videoId: ${motionView.videoId}")
                    motionUiModelMapper.toMotionFromDomain(
                        motionView,
                        searchedMotion.actors,
                        now.minusDays(1).toLocalDateTime().isBefore(motionView.createdDate)
                    )
                } else {
                    // Reached when the local lookup found nothing or was skipped. The query and
                    // cursor are passed as they are, so either or both may be null.
                    val remoteMotion = motionsRemoteSource.getMotionById(query, cursor)
                    Logger.debug("motion from network id: ${remoteMotion.id}, videoId: ${remoteMotion.videoId}")
                    motionUiModelMapper.toMotion(
                        remoteMotion,
                        now.minusDays(1).isBefore(remoteMotion.publishedAt.toZonedDateTime()),
                        null
                    )
                }
                Result.success(motion)
            } catch (e: Throwable) {
                // Every exception thrown in the try block, from the database, the network or
                // mapping, comes back as a mapped failure instead of propagating.
                Result.failure(ReviveErrorMapper.map(e))
            }
        }
    }

    override suspend fun updateMotion(motion: FeedCollectionItem.Motion) {
        // Only the new-motions source is changed here. The collection tables keep the motion.
        newMotionsDataSource.removeNewMotion(motion)
    }

    override suspend fun loadMotionDetails(id: Long): Result<IntroItem.IntroPreconfigured> {
        return withContext(dispatchers.io) {
            try {
                val layoutCollectionDataView: IntroPreconfiguredDataView? =
                    localDataSource.fetchDetails(id)
                // A missing row makes requireNotNull throw IllegalArgumentException, which the
                // catch below turns into a failed Result.
                requireNotNull(layoutCollectionDataView) { "Preconfigured intro with id $id not found." }
                Result.success(layoutCollectionDataView.toIntroPreconfigured())
            } catch (e: Throwable) {
                Result.failure(ReviveErrorMapper.map(e))
            }
        }
    }

    override suspend fun reorderMotions(
        list: List<FeedCollectionItem.Motion>,
    ): List<FeedCollectionItem.Motion> {
        // Runs on the caller's dispatcher, unlike the loaders that switch to IO. The list returned
        // is the one updateNewStatus produces.
        return newMotionsDataSource.updateNewStatus(list)
    }

    override suspend fun saveMotionIfMissing(motion: FeedCollectionItem.Motion): Result<Unit> {
        return withContext(dispatchers.io) {
            try {
                // The motion counts as already stored when it matches by its id and collection id,
                // or by its videoId in any collection.
                val exists = localDataSource.findCollectionItemByIds(motion.id, motion.collectionId) != null ||
                    localDataSource.findMotionByVideoId(motion.videoId) != null
                if (!exists) {
                    // Writes a list holding only this motion, under its own collection id.
                    localDataSource.replaceMotions(motion.collectionId, listOf(motion.toMotionEntity()))
                }
                Result.success(Unit)
            } catch (e: Throwable) {
                Result.failure(ReviveErrorMapper.map(e))
            }
        }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun observeMotionsByQuery(query: String): Flow<List<Category>> {
        // onStart runs the staleness check each time a collector starts, and it finishes before
        // any local rows are read. So a refreshed layout, when one is needed, is what the first
        // emission reflects.
        val motionCollections = localDataSource.observeCollectionItems()
            .onStart { refreshLayoutIfOutdated(query) }
            .combine(observeCollections()) { views, _ ->
                views.map { view ->
                    val motions = view.motionDataViews.sortedBy { it.motion.sortIndex }.map { dataView ->
                        motionUiModelMapper.toMotionFromDomain(dataView.motion, dataView.actors, false)
                    }
                    // Motion items pass through updateNewStatus. Cover and preconfigured items
                    // below do not.
                    view.layoutCollection.toCollectionModel(
                        motions = newMotionsDataSource.updateNewStatus(motions),
                        isNewFeature = false
                    )
                }
            }
        // mapLatest drops an unfinished mapping when a newer cover list arrives.
        val coverCollections = localDataSource.observeCoverCollections().mapLatest { views ->
            views.map { view ->
                view.layoutCollection.toCollectionModel(
                    motions = view.collections.sortedBy { it.sortIndex }.map { it.toCoverItem() },
                    isNewFeature = false
                )
            }
        }
        // Nothing is emitted until the motion, cover and preconfigured sources have each emitted.
        // sortedBy is stable, so collections with equal sortIndex keep the order motion, cover,
        // preconfigured.
        return combine(motionCollections, coverCollections) { motions, covers -> motions + covers }
            .combine(localDataSource.observePreconfiguredCollections()) { collections, views ->
                collections + views.map { view ->
                    view.layoutCollection.toCollectionModel(
                        motions = view.preconfiguredDataViews.sortedBy { it.introPreconfigured.sortIndex }.map { it.toIntroPreconfiguredItem() },
                        isNewFeature = true
                    )
                }
            }
            .map { collections -> collections.sortedBy { it.sortIndex } }
            .flowOn(dispatchers.io)
    }

    /**
     * Builds the same merged and sorted list as observeMotionsByQuery, once and without the
     * staleness refresh.
     */
    override suspend fun loadCollections(): Result<List<Category>> {
        return withContext(dispatchers.io) {
            try {
                val motionCollections = localDataSource.loadAllItems().map { entity ->
                    val motions = entity.motionDataViews.sortedBy { it.motion.sortIndex }.map { dataView ->
                        motionUiModelMapper.toMotionFromDomain(dataView.motion, dataView.actors, false)
                    }
                    entity.layoutCollection.toCollectionModel(
                        motions = newMotionsDataSource.updateNewStatus(motions),
                        isNewFeature = false
                    )
                }
                val coverCollections = localDataSource.getCoverCollections().map { entity ->
                    entity.layoutCollection.toCollectionModel(
                        motions = entity.collections.sortedBy { it.sortIndex }.map { it.toCoverItem() },
                        isNewFeature = false
                    )
                }
                val preconfiguredCollections = localDataSource.getPreconfiguredCollections().map { entity ->
                    entity.layoutCollection.toCollectionModel(
                        motions = entity.preconfiguredDataViews.sortedBy { it.introPreconfigured.sortIndex }.map { it.toIntroPreconfiguredItem() },
                        isNewFeature = true
                    )
                }
                // When a collection shows up in more than one group, it appears once per group,
                // because the lists are concatenated without removing duplicates.
                Result.success(
                    (motionCollections + coverCollections + preconfiguredCollections).sortedBy { it.sortIndex }
                )
            } catch (e: Throwable) {
                Result.failure(ReviveErrorMapper.map(e))
            }
        }
    }

    override suspend fun loadCollectionWithStrategy(loadData: CollectionLoadStrategy): Result<Category> {
        return withContext(dispatchers.io) {
            try {
                // The when covers both strategy types. Any error from the cache path, the remote
                // path or a fallback from cache to remote becomes a failed Result.
                Result.success(
                    when (loadData) {
                        is CollectionLoadStrategy.Cache -> loadCacheCollection(
                            loadData
                        )

                        is CollectionLoadStrategy.Remotely -> loadCollectionFromRemote(loadData)
                    }
                )
            } catch (e: Throwable) {
                Result.failure(ReviveErrorMapper.map(e))
            }
        }
    }

    override suspend fun loadMotionInCollection(
        motionId: Long,
        collectionId: Long
    ): Result<FeedCollectionItem.Motion?> {
        return withContext(dispatchers.io) {
            try {
                // Looks only in the local database. New status uses the same one-day rule as
                // searchMotions.
                val motion = localDataSource.findCollectionItemByIds(motionId, collectionId)?.let { entity ->
                    val byDays = ZonedDateTime.now().minusDays(1)
                    motionUiModelMapper.toMotionFromDomain(
                        entity.motion,
                        entity.actors,
                        byDays.toLocalDateTime().isBefore(entity.motion.createdDate)
                    )
                }
                // A motion that is not found is a success holding null, not a failure.
                Result.success(motion)
            } catch (e: Throwable) {
                Result.failure(ReviveErrorMapper.map(e))
            }
        }
    }

    private suspend fun loadCacheCollection(loadData: CollectionLoadStrategy.Cache): Category {
        val layout = localDataSource.findItem(loadData.collectionId)

        // Motions are ordered by their stored sortIndex before mapping.
        val dataViews = layout?.motionDataViews?.sortedBy { it.motion.sortIndex }
        var cursor = layout?.layoutCollection?.cursor

        // A motion layout with at least one motion is answered from the cache.
        if (layout != null && !dataViews.isNullOrEmpty()) {
            val items: List<FeedCollectionItem.Motion> = dataViews.map { dataView: MotionDataView ->
                motionUiModelMapper.toMotionFromDomain(
                    dataView.motion,
                    dataView.actors,
                    false
                )
            }
            val updatedItems = newMotionsDataSource.updateNewStatus(items)
            return layout.layoutCollection.toCollectionModel(
                motions = updatedItems,
                isNewFeature = false
            )
        }
        // Cover collections are checked only when no motion layout exists. A motion layout with no
        // motions goes straight to the remote load and keeps its own cursor.
        if (layout == null) {
            val coverLayout = localDataSource.findCoverCollection(loadData.collectionId)
            cursor = coverLayout?.layoutCollection?.cursor
            val covers = coverLayout?.collections?.sortedBy { it.sortIndex }?.map { it.toCoverItem() }
            if (coverLayout != null && !covers.isNullOrEmpty()) {
                return coverLayout.layoutCollection.toCollectionModel(
                    covers,
                    false
                )
            }
        }
        // Fallback when the cache has no items. It asks for 20 items from the last known cursor,
        // which is null if neither layout was found, and caches the result.
        return loadCollectionFromRemote(
            CollectionLoadStrategy.Remotely(
                limit = 20,
                collectionId = loadData.collectionId,
                cursor = cursor,
                isCachingEnabled = true
            )
        )
    }

    /**
     * Refreshes the bucket only when its stored time is at least 30 minutes old, or when the
     * stored version differs from the current version string. A stored time of 0 always counts as
     * outdated.
     */
    internal suspend fun refreshLayoutIfOutdated(bucketName: String) {
        val now = System.currentTimeMillis()
        // time of the last successful warm-up of this bucket
        val lastUpdate = localDataSource.findCollectionId(bucketName)
        val currentAppVersion = "1.0.68"
        // Returns null before the first successful warmUp, so the versions differ and a refresh
        // runs.
        val lastAppVersion = userPrefs.simpleDataSource.getString("last_app_version_collection_update", null)
        Logger.debug("lastAppVersion: $lastAppVersion, currentAppVersion: $currentAppVersion")
        // This string must match the one warmUp writes. If they differ, every check finds the
        // cache outdated.
        val isLastAppVersionNotEqualsCurrentAppVersion = lastAppVersion != currentAppVersion
        val isCacheOutdated =
            (now - lastUpdate) >= cacheDurationMillis || isLastAppVersionNotEqualsCurrentAppVersion
        Logger.debug("is layout outdated: $isCacheOutdated")
        if (isCacheOutdated) {
            warmUp(bucketName)
        }
    }

    private suspend fun loadCollectionFromRemote(loadData: CollectionLoadStrategy.Remotely): Category {
        // Read before the remote call so that sortIndex, withSeeAll and the audience come from
        // local data. The remote layout supplies none of these.
        val localCollection = localDataSource.findLayoutCollection(loadData.collectionId)
        val layoutCollection: LayoutCollection =
            remoteDataSource.getLayoutCollection(
                loadData.collectionId,
                loadData.limit,
                loadData.cursor,
                contentRemoteConfig.isIpContentEnabled()
            )

        val introItems = layoutCollection.items.content
        // Neither check passes for mixed content, which therefore yields no items. For an empty
        // list all() is true for both checks, so the motion branch runs with no motions.
        val isMotionCollection = introItems.all { it is IntroItem.Motion }
        val isCoverCollection = introItems.all { it is IntroItem.Cover }

        val feedItems = when {
            isMotionCollection -> {
                val motions = introItems.filterIsInstance<IntroItem.Motion>()
                // New-motion tracking is updated whether or not caching is enabled.
                newMotionsDataSource.insertNewMotions(motions)

                // Cache motions if caching enabled
                if (loadData.isCachingEnabled) {
                    // Stores the fetched page under the requested collection id, then saves the
                    // layout itself.
                    localDataSource.replaceMotions(loadData.collectionId, motions)
                    localDataSource.saveCollection(layoutCollection)
                }
                // Remote motions are new when published within the last day, the same rule the
                // local paths use.
                val isNewByDays = ZonedDateTime.now().minusDays(1)
                motions.map { introItem ->
                    motionUiModelMapper.toMotionFromCollection(
                        introItem,
                        isNewByDays.isBefore(introItem.publishedAt)
                    )
                }
            }

            isCoverCollection -> {
                val introCovers = introItems.filterIsInstance<IntroItem.Cover>()
                if (loadData.isCachingEnabled) {
                    // Covers are cached through insertMotions, and the layout is saved next.
                    localDataSource.insertMotions(introCovers)
                    localDataSource.saveCollection(layoutCollection)
                }
                introCovers.map { introItem ->
                    FeedCollectionItem.Cover(
                        id = introItem.id,
                        collectionId = introItem.collectionId,
                        audience = introItem.audience,
                        title = introItem.title,
                        subtitle = introItem.subtitle,
                        previewUrl = introItem.previewUrl
                    )
                }
            }

            else -> emptyList()
        }

        // The category is flagged as having new items when at least one motion in the page is new.
        // Covers never set this flag.
        val showFeedNew = feedItems.any { feed ->
            feed is FeedCollectionItem.Motion && feed.isNew
        }
        // Without a local row, sortIndex falls back to 0 and withSeeAll and isPro fall back to
        // false. nextCursor always comes from the remote layout.
        return Category(
            id = layoutCollection.id,
            title = layoutCollection.title,
            sortIndex = localCollection?.sortIndex ?: 0,
            items = feedItems,
            withSeeAll = localCollection != null && localCollection.withSeeAll,
            isPro = localCollection != null && localCollection.audience == Audience.BRO,
            nextCursor = layoutCollection.cursor,
            hasNew = showFeedNew,
        )
    }

    /**
     * Fetches and stores the whole main layout for a bucket. It returns its Result for callers,
     * and refreshLayoutIfOutdated ignores that Result.
     */
    private suspend fun warmUp(bucketName: String): Result<Unit> {
        val result: Result<Unit> = withContext(dispatchers.io) {
            try {
                val collections = remoteDataSource.getMainLayout2(
                    bucketName,
                    contentRemoteConfig.isIpContentEnabled()
                )

                // The update time and version are recorded only when the bucket is non-empty. An
                // empty response still saves items, but the bucket stays outdated.
                if (collections.isNotEmpty()) {
                    // cache last collection update
                    localDataSource.saveLastUpdateTime(System.currentTimeMillis(), bucketName)
                    val currentAppVersion = "1.0.68"
                    userPrefs.simpleDataSource.putString("last_app_version_collection_update", currentAppVersion)
                }
                // Motions from every collection in the bucket are gathered into one list for
                // new-status tracking.
                val motions = collections.flatMap { it.items.content.filterIsInstance<IntroItem.Motion>() }
                newMotionsDataSource.insertNewMotions(motions)
                localDataSource.saveItems(collections)
                Result.success(Unit)
            } catch (e: Throwable) {
                Result.failure(ReviveErrorMapper.map(e))
            }
        }
        result.exceptionOrNull()?.let { e ->
            Logger.error(e, "warmup bucket $bucketName failed")
            // Resets the bucket's update time to 0 after a failure, so the next staleness check
            // fetches again whatever time a partly finished attempt may have saved.
            localDataSource.saveLastUpdateTime(0L, bucketName)
        }
        return result
    }
}
