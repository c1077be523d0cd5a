package app.home.feed

import app.intro.model.PagedResources
import search.RecentSearch
import search.SearchSuggestion
import response.Cursor2
import revive.app.feature.home.domain.model.FeedCollectionItem

interface HomeFeedRepository {

  suspend fun computeCollections(): Result<List<RecentSearch>>

  suspend fun computeBanners(): Result<List<Cursor2>>

  suspend fun invalidate()

  /**
   * pageNumber is a nullable String; unlike the other lookups, the page is returned without a
   * Result wrapper.
   */
  suspend fun provideSuggestions(
    collectionId: String,
    pageNumber: String?
  ): PagedResources<FeedCollectionItem.Motion>

  suspend fun deleteItem(itemId: String)

  suspend fun getItems(collectionId: String): Result<List<SearchSuggestion>>
}
