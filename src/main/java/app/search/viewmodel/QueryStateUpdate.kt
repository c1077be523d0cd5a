package app.search.viewmodel

import app.home.SearchUiState

/**
 * Clears current suggestion and results while keeping the updated query.
 */
class QueryStateUpdate(
    private val query: String,
) : (SearchUiState) -> SearchUiState {
    override fun invoke(state: SearchUiState): SearchUiState {
        // Always switches to RecentSearches, whatever the previous state; only recent and trending
        // lists carry over.
        return SearchUiState.RecentSearches(
            searchQuery = query,
            recentSearches = state.recentSearches,
            trendingSearches = state.trendingSearches,
        )
    }
}
