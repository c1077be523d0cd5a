/*
 * Sealed set of home feed tap events sent as UiEvent values. Three pair the Category with the
 * matching FeedAction subtype, see-all carries only the Category, and cover taps carry only the
 * Cover.
 */
package app.ui.action

import app.home.category.Category
import app.presentation.contract.UiEvent
import revive.app.feature.home.domain.model.FeedAction
import revive.app.feature.home.domain.model.FeedCollectionItem

/**
 * Being sealed, a when over these events can be exhaustive without an else branch.
 */
sealed interface HomeFeedEvent : UiEvent {
    data class OnMotionClicked(val category: Category, val action: FeedAction.ContentClick) : HomeFeedEvent
    data class OnPlayClicked(val category: Category, val action: FeedAction.PlayClick) : HomeFeedEvent
    data class AddToFavouriteClicked(val category: Category, val action: FeedAction.FavouriteClick) : HomeFeedEvent
    data class OnSeeAllClicked(val category: Category) : HomeFeedEvent
    data class OnCoverClicked(val cover: FeedCollectionItem.Cover) : HomeFeedEvent
}
