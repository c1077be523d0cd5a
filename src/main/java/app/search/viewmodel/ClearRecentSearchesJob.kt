/*
 * Clears stored recent searches via the repository, then sets a RecentSearches state that keeps
 * the current trending searches and query but has no recent entries.
 */
package app.search.viewmodel

import app.home.SearchUiState
import revive.app.feature.search.vm.SearchViewModel

class ClearRecentSearchesJob(private val viewModel: SearchViewModel) {
    suspend fun run() {
        viewModel.repository.clearRecentSearches()
        viewModel.setState {
            SearchUiState.RecentSearches(
                trendingSearches = trendingSearches,
                searchQuery = searchQuery,
                recentSearches = emptyList()
            )
        }
    }
}
