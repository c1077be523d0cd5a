/*
 * Loads one page of motions for a pagination key by passing its query and cursor to the view
 * model's search use case.
 */
package app.search.viewmodel

import revive.app.feature.search.vm.SearchViewModel
import search2.SearchUseCase
import app.intro.model.PagedResources
import revive.app.feature.home.domain.model.FeedCollectionItem

internal suspend fun SearchViewModel.paginatorForQuery(item: PaginationKey): Result<PagedResources<FeedCollectionItem.Motion>> =
    searchUseCase(SearchUseCase.SearchParams(query = item.query, cursor = item.cursor))
