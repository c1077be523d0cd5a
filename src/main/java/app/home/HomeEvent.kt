/*
 * Declares the closed set of home UI events as a sealed interface extending UiEvent, so a when
 * over HomeEvent can be exhaustive. Events with a payload are data classes compared by their
 * fields, while those without one are singleton objects.
 */
package app.home

import app.presentation.contract.UiEvent
import app.home.category.Category
import revive.app.feature.home.domain.model.FeedCollectionItem
import app.presentation.base.Tab
import response.TrendingSearch

sealed interface HomeEvent : UiEvent {

    data class MenuItemClicked(
        val menuItem: Tab,
    ) : HomeEvent

    object Startup : HomeEvent

    /**
     * PlayClicked, MotionClicked and FavoriteButtonClicked all carry the same Motion type, so only
     * the event class tells a handler which action was taken.
     */
    data class PlayClicked(
        val motion: FeedCollectionItem.Motion,
    ) : HomeEvent

    data class CoverClick(
        val cover: FeedCollectionItem.Cover,
    ) : HomeEvent

    data class MotionClicked(
        val motion: FeedCollectionItem.Motion,
    ) : HomeEvent

    object Pause : HomeEvent

    object Load : HomeEvent
    object Tap : HomeEvent

    data class SuggestionClick(
        val suggestion: String,
    ) : HomeEvent
    object ClearSearch : HomeEvent
    object Scroll : HomeEvent
    /**
     * SearchQueryChanged and SearchClick both hold a raw query string, and neither checks for
     * empty or blank text.
     */
    data class SearchQueryChanged(
        val searchQuery: String,
    ) : HomeEvent

    data class SearchClick(
        val searchQuery: String,
    ) : HomeEvent

    data class FavoriteButtonClicked(
        val motion: FeedCollectionItem.Motion,
    ) : HomeEvent

    data class RecentRequestSelected(
        val request: String,
    ) : HomeEvent

    data class RemoveRequestClicked(
        val request: String,
    ) : HomeEvent

    data class TrendingSearchSelected(
        val trendingSearch: TrendingSearch,
    ) : HomeEvent

    data class SeeAllClick(
        val category: Category,
    ) : HomeEvent
}
