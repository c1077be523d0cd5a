/*
 * Declares suspending search operations; motion search returns one page of results together with a
 * cursor for requesting the next page.
 */
package search.datasource

import media.v1.Models
import response.ListResponse
import response.TrendingSearch

interface SearchDataSource {
    suspend fun getTrendingSearches(): List<TrendingSearch>
    suspend fun searchSuggest(q: String): List<String>
    suspend fun searchMotions(
        q: String,
        cursor: String?,
        advancedFilter: Boolean,
        isPro: Boolean,
        count: Int,
        fallback: Boolean,
    ): ListResponse<Models.Motion>
}
