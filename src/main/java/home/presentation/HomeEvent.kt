/*
 * Lists the UI events the home screen sends: back, retry, paging a collection, menu and title
 * clicks, subscription unlock and its result, feed item actions and category scrolling.
 */
package home.presentation

import app.compose.util.ScrollEvent
import app.presentation.base.Tab
import app.presentation.contract.UiEvent
import app.ui.views.CollectionItemEvent
import revive.app.feature.home.domain.model.FeedAction
import revive.app.feature.subscription.presentation.SubscriptionSource

sealed interface HomeEvent : UiEvent {
    object BackClicked : HomeEvent
    object RetryClicked : HomeEvent
    /**
     * Asks for the next page of the collection whose CollectionState.id equals collectionId.
     */
    data class LoadNextPage(val collectionId: Long) : HomeEvent

    data class MenuItemClicked(val menuItem: Tab) : HomeEvent

    data class UnlockClick(val source: SubscriptionSource) : HomeEvent

    data class TitleClick(val title: CollectionTitleState) : HomeEvent

    /**
     * Carries whether the user subscribed.
     */
    data class OnSubscriptionResult(val didUserSubscribed: Boolean) : HomeEvent
    data class OnPreconfiguredAction(val action: CollectionItemEvent) : HomeEvent
    data class OnPlayClicked(val action: FeedAction.PlayClick) : HomeEvent

    data class OnMotionClicked(val action: FeedAction.ContentClick) : HomeEvent

    data class AddToFavouriteClicked(val action: FeedAction.FavouriteClick) : HomeEvent

    data class CategoriesScrolled(val scrollDirection: ScrollEvent) : HomeEvent

}
