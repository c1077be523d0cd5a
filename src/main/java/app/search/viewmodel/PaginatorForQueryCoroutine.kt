package app.search.viewmodel

import revive.app.feature.search.vm.SearchViewModel
import search2.SearchUseCase

/**
 * Each page request pairs the key's query with its cursor.
 */
internal suspend fun SearchViewModel.paginatorForQuery(item: PaginationKey): Result<ResultResources<CollectionModel>> =
    searchUseCase(SearchUseCase.SearchParams(query = item.query, cursor = item.cursor))
