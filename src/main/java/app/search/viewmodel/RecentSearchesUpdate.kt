package app.search.viewmodel

import app.home.SearchUiState
import search.SearchSuggestion

/**
 * Transforms the search state. If suggestions are already shown, their list is replaced with the
 * given searches. Otherwise the state switches to DisplaySuggestions with the stored query, the
 * current recent and trending lists, and an empty suggestion list.
 */
class RecentSearchesUpdate(
    private val recentSearches: List<SearchSuggestion>,
    private val query: String,
) : (SearchUiState) -> SearchUiState {
    override fun invoke(s: SearchUiState): SearchUiState {
        return if (s is SearchUiState.DisplaySuggestions) {
            s.copy(searchSuggestions = recentSearches)
        } else {
            SearchUiState.DisplaySuggestions(
                searchQuery = query,
                recentSearches = s.recentSearches,
                trendingSearches = s.trendingSearches,
                searchSuggestions = emptyList(),
            )
        }
    }
}
