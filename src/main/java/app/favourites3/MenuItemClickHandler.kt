/*
 * Adapts the view model to a tab callback: each tab passed in is wrapped in a MenuItemClicked
 * event and sent.
 */
package app.favourites3

import app.home.event.FeedAction as FavouritesEvent
import app.presentation.base.Tab
import revive.app.feature.favourites.presentation.FavouritesViewModel

class MenuItemClickHandler(
    private val viewModel: FavouritesViewModel
) : Function1<Tab, Unit> {
    override fun invoke(menuItem: Tab) =
        viewModel.sendEvent(FavouritesEvent.MenuItemClicked(menuItem))
}
