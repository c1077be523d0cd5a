/*
 * Handles a search failure: it logs the error, reports it to analytics and emits a dismiss effect,
 * then puts the screen back to recent searches with the current suggestion values.
 */
package app.search.viewmodel

import app.home.HomeNavigation
import app.home.SearchUiState
import revive.app.feature.search.vm.SearchViewModel

class SearchErrorHandler(private val model: SearchViewModel) {
    suspend operator fun invoke(throwable: Throwable) {
        timber.log.Timber.e(throwable, "search error")
        with(model.searchAnalytics) {
            onError(throwable)
        }
        model.setEffect { HomeNavigation.Dismiss }
        model.setState { SearchUiState.RecentSearches(searchQuery, model.suggestions.value.map { it.value }, trendingSearches) }
    }
}
