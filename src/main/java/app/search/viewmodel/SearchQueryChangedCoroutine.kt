/*
 * Shows suggestions for a changed query. The state switches to DisplaySuggestions at once, then
 * suggestions are fetched and applied. On failure the error is reported and navigation goes back.
 */
package app.search.viewmodel

import app.home.HomeNavigation
import app.home.SearchUiState
import revive.app.feature.search.vm.SearchViewModel

internal suspend fun SearchViewModel.searchQueryChanged(query: String) {
    // An existing suggestions state keeps its old list until results arrive. Any other state
    // starts with an empty list.
    setState {
        when (this) {
            is SearchUiState.DisplaySuggestions -> copy(searchQuery = query)
            else -> SearchUiState.DisplaySuggestions(
                searchQuery = query,
                recentSearches = this.recentSearches,
                trendingSearches = trendingSearches,
                searchSuggestions = emptyList(),
            )
        }
    }
    val suggestions = repository.getSuggestions(query)
    // The user may have left the suggestions screen while the request was running
    if (state.value !is SearchUiState.DisplaySuggestions) {
        // Skips both the update and the back navigation.
        return
    }
    suggestions
        .onSuccess { results ->
            setState(RecentSearchesUpdate(results, query))
        }
        .onFailure {
            searchAnalytics.onError(it)
            setEffect { HomeNavigation.Back }
        }
}
