package app.search.viewmodel

import app.intro.model.PagedResources
import pagination.CollectionPaginator

/**
 * Builds the next key from the paginator's query and the cursor of the loaded resources.
 */
class PaginatorCombineFunction {
    /**
     * The query stays fixed across pages; the cast throws if nextKey is null or not a
     * PaginationKey.
     */
    suspend operator fun invoke(
        paginator: CollectionPaginator<*, *>,
        searchPagedResources: PagedResources<*>,
    ) =
        PaginationKey((paginator.nextKey as PaginationKey).query, searchPagedResources.cursor)
}
