package app.home.feed

import app.billing.AppBilling
import app.data.animate.SearchSnapshot
import app.flags.RemoteFlags
import app.coroutines.AppDispatchers
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import recent.search.data.SearchLocalSource
import logging.Logger
import mapper.MotionMapper
import app.intro.model.PagedResources
import search.datasource.SearchDataSource
import revive.app.feature.core.data.model.error.mapError
import revive.app.feature.home.domain.model.FeedCollectionItem
import search.RecentSearch
import search.SearchSuggestion

/**
 * Serves the home feed's search features from a local store of recent searches, a network search
 * source, billing and remote flags, and an in-memory trending snapshot that it both reads and
 * writes.
 */
class SearchRepositoryImpl(
    private val localSource: SearchLocalSource,
    private val appDispatchers: AppDispatchers,
    private val networkSource: SearchDataSource,
    private val billingClient: AppBilling,
    private val contentRemoteConfig: RemoteFlags,
    private val motionUiModelMapper: MotionMapper,
    private val trendingSearchesCache: SearchSnapshot,
) : HomeFeedRepository {
    /**
     * Result.map sorts only on success, so a failure passes through as the mapped error.
     */
    override suspend fun getRecentSearches(): Result<List<RecentSearch>> = withContext(appDispatchers.io) {
        try {
            Result.success(
                localSource
                    .getAll()
                    .map { RecentSearch(it.query, it.createdAt) }
            )
        } catch (e: Throwable) {
            Result.failure(e.mapError())
        }
    }.map { items ->
        items.sortedWith(RecentSearchComparator())
    }

    override suspend fun getTrendingSearches() = withContext(appDispatchers.io) {
        try {
            // Return cached data if it is not older than six hours
            val cachedAt = trendingSearchesCache.timestamp
            // The cache is reused only when it has items and a timestamp. For a snapshot stored at
            // 10:00, a call at 16:00 reuses it and a call at 16:01 goes to the network. An empty
            // list always triggers a request.
            if (trendingSearchesCache.data.isNotEmpty() && cachedAt != null &&
                !cachedAt.plusHours(6L).isBefore(ZonedDateTime.now())
            ) {
                return@withContext Result.success(trendingSearchesCache.data)
            }

            val trendingSearches = runCatching {
                networkSource.getTrendingSearches()
            }
                .onFailure { Logger.e(it, "get trending searches failure") }
                .onSuccess {
                    // Data and timestamp change only after a successful request, so a failed fetch
                    // keeps the old snapshot and its age, and the next call tries again.
                    trendingSearchesCache.data = it
                    trendingSearchesCache.timestamp = ZonedDateTime.now()
                }
                // Fall back to the cached data when the request fails
                .getOrDefault(trendingSearchesCache.data)

            // A failed request still returns success, with an empty list if nothing was cached.
            // Only exceptions raised outside runCatching reach the catch below.
            Result.success(trendingSearches)
        } catch (e: Throwable) {
            Result.failure(e.mapError())
        }
    }

    override suspend fun clearRecentSearches() {
        withContext(appDispatchers.io) {
            localSource.clearAll()
        }
    }

    override suspend fun search(query: String, cursor: String?): PagedResources<FeedCollectionItem.Motion> {
        // The query is stored before the request, so it shows in recent searches even if the
        // search then throws.
        localSource.insert(RecentSearch(query, System.currentTimeMillis()))
        val hasAccess = billingClient.hasActiveSubscription()
        val enableIp = contentRemoteConfig.isIpContentEnabled()
        // Asks for 50 items, passing the subscription and IP-content flags read above.
        val response = networkSource.searchMotions(query, cursor, false, hasAccess, 50, enableIp)

        val data = response.items.map { motionUiModelMapper.toMotion(it, false, -1L) }
        // The response cursor is passed back unchanged for the caller to request the next page.
        return PagedResources(data, response.cursor)
    }

    override suspend fun removeFromRecentSearches(item: String) {
        withContext(appDispatchers.io) {
            localSource.deleteByQuery(item)
        }
    }

    override suspend fun getSuggestions(query: String): Result<List<SearchSuggestion>> = withContext(appDispatchers.io) {
        try {
            // The subscription state is requested, but its value is not used here
            billingClient.hasActiveSubscription()
            val suggestions = networkSource.searchSuggest(query)
            Result.success(suggestions.map { id -> SearchSuggestion(id) })
        } catch (e: Throwable) {
            Result.failure(e.mapError())
        }
    }

    /**
     * Sorts each emitted list, so observers get the same newest-first order as getRecentSearches.
     */
    override fun observeRecentSearches(): Flow<List<RecentSearch>> {
        return localSource
            .observeAll()
            .map { it.sortedWith(RecentSearchComparator()) }
    }


    private class RecentSearchComparator : Comparator<RecentSearch> {
        override fun compare(o1: RecentSearch, o2: RecentSearch): Int {
            // Comparing o2 to o1 reverses the order, so timestamp 2000 sorts before 1000.
            return o2.timestamp.compareTo(o1.timestamp)
        }
    }
}
