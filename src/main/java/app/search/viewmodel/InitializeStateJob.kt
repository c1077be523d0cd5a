/*
 * Loads trending and recent searches concurrently into the search state, after first emitting a
 * Refresh effect. Recent searches are awaited first. If trending has not finished by then, an
 * interim state with an empty trending list is set. The final state is set once trending arrives.
 * A failure in either load is reported to analytics and treated as an empty list.
 */
package app.search.viewmodel

import app.home.HomeNavigation
import app.home.SearchUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import revive.app.feature.search.vm.SearchViewModel

class InitializeStateJob(private val viewModel: SearchViewModel) {
    suspend fun run(scope: CoroutineScope) {
        viewModel.setEffect { HomeNavigation.Refresh }

        // Both loads start in the caller's scope before either one is awaited, so they run at the
        // same time.
        val trendingResult =
            scope.async { viewModel.repository.getTrendingSearches() }
        val recentResult =
            scope.async { viewModel.repository.getRecentSearches() }
        val recent = recentResult.await()
            .onFailure { viewModel.searchAnalytics.onError(it) }
            .getOrDefault(emptyList())
            .map { it.query }

        // Show recent searches right away while trending ones are still loading
        if (!trendingResult.isCompleted) {
            viewModel.setState {
                // Idle holds no lists to update, so a new RecentSearches state with an empty query
                // is built. Any other state is passed to updateLists instead.
                if (this == SearchUiState.Idle) {
                    SearchUiState.RecentSearches(
                        recentSearches = recent,
                        trendingSearches = emptyList(),
                        searchQuery = "",
                    )
                } else {
                    updateLists(newTrending = emptyList(), newRecent = recent)
                }
            }
        }

        trendingResult.await()
            .onFailure { viewModel.searchAnalytics.onError(it) }
            .getOrDefault(emptyList())
            .let { trending ->
                viewModel.setState {
                    if (this == SearchUiState.Idle) {
                        SearchUiState.RecentSearches(
                            trendingSearches = trending,
                            searchQuery = "",
                            recentSearches = recent,
                        )
                    } else {
                        updateLists(newTrending = trending, newRecent = recent)
                    }
                }
            }
    }
}
