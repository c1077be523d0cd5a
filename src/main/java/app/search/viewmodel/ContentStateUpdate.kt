/*
 * Reduces the current search state to an Empty state that keeps the query and trending searches,
 * fills the second argument from the view model's suggestion values, and carries the given
 * categories and source.
 */
package app.search.viewmodel

import app.home.SearchUiState
import app.home.category.Category
import revive.app.feature.search.vm.SearchViewModel

/**
 * Shows the given categories together with the current query and trending searches.
 */
class ContentStateUpdate(
    private val items: List<Category>,
    private val source: SearchType,
    private val viewModel: SearchViewModel,
) : (SearchUiState) -> SearchUiState {
    override fun invoke(state: SearchUiState): SearchUiState {
        // Arguments are positional, and the fourth is always null.
        return SearchUiState.Empty(
            state.searchQuery,
            viewModel.suggestions.value.map { it.value },
            state.trendingSearches,
            null,
            source,
            items,
        )
    }
}
