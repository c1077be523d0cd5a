package app.search.viewmodel

import app.home.HomeNavigation
import app.home.SearchUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import revive.app.feature.search.vm.SearchViewModel

class InitializeStateJob(private val viewModel: SearchViewModel) {
    suspend fun run(scope: CoroutineScope) {
        // The Refresh effect is sent before either fetch starts.
        viewModel.setEffect { HomeNavigation.Refresh }

        // Both fetches run concurrently in the given scope, and recent searches are awaited first.
        val trendingResult =
            scope.async { viewModel.repository.fetchBanners() }
        val recentResult =
            scope.async { viewModel.repository.fetchCollections() }
        // A failed fetch is reported and counts as no recent searches; only each item's query is
        // kept.
        val recent = recentResult.await()
            .onFailure { viewModel.searchAnalytics.onError(it) }
            .getOrDefault(emptyList())
            .map { it.query }

        // Show recent searches right away while trending ones are still loading
        if (!trendingResult.isCompleted) {
            // Idle becomes RecentSearches; any other state keeps its kind and only its lists
            // change, with trending cleared until loaded.
            viewModel.setState {
                if (it == SearchUiState.Idle) {
                    SearchUiState.RecentSearches(
                        recentSearches = recent,
                        trendingSearches = emptyList(),
                        searchQuery = "",
                    )
                } else {
                    it.updateLists(trendingSearches = emptyList(), recentSearches = recent)
                }
            }
        }

        // This is applied even after a failure, so trending becomes empty rather than keeping
        // older entries.
        trendingResult.await()
            .onFailure { viewModel.searchAnalytics.onError(it) }
            .getOrDefault(emptyList())
            .let { trending ->
                viewModel.setState {
                    if (it == SearchUiState.Idle) {
                        SearchUiState.RecentSearches(
                            trendingSearches = trending,
                            searchQuery = "",
                            recentSearches = recent,
                        )
                    } else {
                        it.updateLists(trendingSearches = trending, recentSearches = recent)
                    }
                }
            }
    }
}
