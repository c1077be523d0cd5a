/*
 * Reduces the current search state to a SearchResult that shows the given motions and keeps the
 * query and trending searches of the old state.
 */
package app.search.viewmodel

import app.home.SearchUiState
import revive.app.feature.home.domain.model.FeedCollectionItem
import revive.app.feature.search.vm.SearchViewModel

/**
 * Shows the found motions together with the current query and trending searches.
 */
class MotionsStateUpdate(
    private val motions: List<FeedCollectionItem.Motion>,
    private val source: SearchType,
    private val viewModel: SearchViewModel,
) : (SearchUiState) -> SearchUiState {
    /**
     * Suggestions are read when the reducer runs, not when it is built, so recentSearches holds
     * their latest values.
     */
    override fun invoke(state: SearchUiState): SearchUiState {
        return SearchUiState.SearchResult(
            searchQuery = state.searchQuery,
            recentSearches = viewModel.suggestions.value.map { it.value },
            trendingSearches = state.trendingSearches,
            motions = motions,
            type = source,
        )
    }
}
