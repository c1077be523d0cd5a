/*
 * Lists the user events a feed screen can send: refresh, retry, tab selection, close, share, and
 * per-motion click, play and favourite removal.
 */
package app.home.event

import app.presentation.base.Tab
import app.presentation.contract.UiEvent
import revive.app.feature.home.domain.model.FeedCollectionItem

sealed interface FeedAction : UiEvent {
    /**
     * Singleton actions carry no data; the others name the tab or motion concerned.
     */
    object Refresh : FeedAction

    object Retry : FeedAction

    data class MenuItemClicked(val menuItem: Tab) : FeedAction

    data class MotionClick(val motion: FeedCollectionItem.Motion) : FeedAction

    object Close : FeedAction

    object Share : FeedAction

    data class PlayClick(val motion: FeedCollectionItem.Motion) : FeedAction

    data class RemoveFromFavourites(val motion: FeedCollectionItem.Motion) : FeedAction
}
