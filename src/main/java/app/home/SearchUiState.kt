/*
 * Models the search screen as a closed set of states, each carrying the query plus the recent and
 * trending search lists, with some variants adding their own data. withSuggestions turns any state
 * into DisplaySuggestions and keeps its two lists. updateLists swaps the lists but keeps the
 * variant and its other fields, so callers can refresh history without leaving the current screen.
 */
package app.home

import app.home.category.Category
import app.search.viewmodel.SearchType
import app.presentation.contract.UiState
import response.Cursor2
import revive.app.feature.home.domain.model.FeedCollectionItem
import search.SearchSuggestion

sealed interface SearchUiState : UiState {

    /**
     * Every state must supply these three values, so code holding a plain SearchUiState can read
     * them without checking the variant.
     */
    val recentSearches: List<String>
    val trendingSearches: List<Cursor2>
    val searchQuery: String

    /**
     * Singleton start state that always reports an empty query and empty lists, whatever has been
     * searched before.
     */
    object Idle : SearchUiState {
        private val emptyTrendingSearches = emptyList<Cursor2>()
        private val emptyRecentSearches = emptyList<String>()
        override val recentSearches: List<String> get() =emptyRecentSearches
        override val trendingSearches: List<Cursor2> get() = emptyTrendingSearches
        override val searchQuery: String get() = ""
    }

    /**
     * currentlyPlayingItem may be null when no motion is playing, while type and collections are
     * kept apart from the shared lists.
     */
    data class Empty(
        override val searchQuery: String,
        override val recentSearches: List<String>,
        override val trendingSearches: List<Cursor2>,
        val currentlyPlayingItem: FeedCollectionItem.Motion?,
        val type: SearchType,
        val collections: List<Category>,
    ) : SearchUiState

    data class DisplaySuggestions(
        override val searchQuery: String,
        override val recentSearches: List<String>,
        override val trendingSearches: List<Cursor2>,
        val searchSuggestions: List<SearchSuggestion>,
    ) : SearchUiState

    /**
     * Holds the found motions together with the search type they were fetched for.
     */
    data class SearchResult(
        override val searchQuery: String,
        override val recentSearches: List<String>,
        override val trendingSearches: List<Cursor2>,
        val motions: List<FeedCollectionItem.Motion>,
        val type: SearchType,

    ) : SearchUiState

    data class Progress(
        override val searchQuery: String,
        override val recentSearches: List<String>,
        override val trendingSearches: List<Cursor2>,
    ) : SearchUiState

    data class RecentSearches(
        override val searchQuery: String,
        override val recentSearches: List<String>,
        override val trendingSearches: List<Cursor2>,
    ) : SearchUiState

    /** Suggestions for the typed query, keeping both lists. */
    fun withSuggestions(query: String, suggestions: List<SearchSuggestion>): SearchUiState =
        DisplaySuggestions(query, recentSearches, trendingSearches, suggestions)

    fun updateLists(
        newTrending: List<Cursor2>,
        newRecent: List<String>,
    ): SearchUiState {
        // The when covers every subtype of the sealed interface, so adding a new state fails to
        // compile until a branch is written here.
        return when (this) {
            is Empty -> copy(
                trendingSearches = newTrending,
                recentSearches = newRecent
            )

            is DisplaySuggestions -> copy(
                trendingSearches = newTrending,
                recentSearches = newRecent
            )

            is Progress -> copy(
                trendingSearches = newTrending,
                recentSearches = newRecent
            )

            is RecentSearches -> copy(
                trendingSearches = newTrending,
                recentSearches = newRecent
            )

            is SearchResult -> copy(
                trendingSearches = newTrending,
                recentSearches = newRecent
            )

            // Idle has no lists to store, so it is returned as is and newTrending and newRecent
            // are not kept.
            Idle -> Idle
        }
    }
}
