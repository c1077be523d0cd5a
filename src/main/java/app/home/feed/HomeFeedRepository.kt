package app.home.feed

import app.intro.model.PagedResources
import kotlinx.coroutines.flow.Flow
import search.RecentSearch
import search.SearchSuggestion
import response.TrendingSearch
import revive.app.feature.home.domain.model.FeedCollectionItem

interface HomeFeedRepository {

  suspend fun getRecentSearches(): Result<List<RecentSearch>>

  suspend fun getTrendingSearches(): Result<List<TrendingSearch>>

  suspend fun clearRecentSearches()

  /**
   * cursor is a nullable String; unlike the other lookups, the page is returned without a
   * Result wrapper.
   */
  suspend fun search(
    query: String,
    cursor: String?
  ): PagedResources<FeedCollectionItem.Motion>

  suspend fun removeFromRecentSearches(item: String)

  suspend fun getSuggestions(query: String): Result<List<SearchSuggestion>>

  fun observeRecentSearches(): Flow<List<RecentSearch>>
}
