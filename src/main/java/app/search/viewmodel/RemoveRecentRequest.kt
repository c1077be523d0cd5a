/*
 * Removes a query from the stored recent searches, then reloads the list and shows it, always
 * running the removal before the reload.
 */
package app.search.viewmodel

import app.home.SearchUiState
import revive.app.feature.search.vm.SearchViewModel

internal suspend fun SearchViewModel.removeRecentRequest(query: String) {
    repository.removeFromRecentSearches(query)
    repository.getRecentSearches()
        .onSuccess { updated ->
            setState {
                // Any shown state becomes RecentSearches, keeping its query and trending searches.
                // A failed reload only reports the error.
                SearchUiState.RecentSearches(
                    searchQuery = searchQuery,
                    recentSearches = updated.map { it.query },
                    trendingSearches = trendingSearches,
                )
            }
        }
        .onFailure { searchAnalytics.onError(it) }
}
