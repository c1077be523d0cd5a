/*
 * Handles a loaded page of motion results: it logs a search success event with the page's result
 * count and page number, then passes the content on to load suggestions.
 */
package app.search.viewmodel

import app.home.SearchUiState
import app.intro.model.PagedResources
import revive.app.feature.home.domain.model.FeedCollectionItem
import revive.app.feature.search.vm.SearchViewModel

class PaginatorForQueryAction(private val model: SearchViewModel, private val type: SearchType) {
    suspend operator fun invoke(page: PagedResources<FeedCollectionItem.Motion>, key: PaginationKey) {
        val state = model.state.value
        // In any other state the page is dropped, with no logging and no suggestion loading.
        if (state !is SearchUiState.Progress && state !is SearchUiState.SearchResult) {
            return
        }
        val pageSize = page.content.size
        val results = (state as? SearchUiState.SearchResult)?.motions.orEmpty()
        // 1-based page index, counting 50 results per page
        val nextPage = results.size / 50 + 1
        with(model.searchAnalytics.analytics) {
            savedData.sourceDetailed = key.query
            delegate.eventSender.logEvent(
                "search_query_success",
                mapOf(
                    "session_id" to savedData.sessionId,
                    "search_query" to key.query,
                    "search_results_found" to pageSize,
                    "search_query_type" to type.value,
                    "search_results_page" to nextPage,
                ),
            )
        }
        model.loadSuggestions(page.content, type)
    }
}
