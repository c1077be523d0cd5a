/*
 * Forwards a tapped menu tab to the view model as a menu-item-clicked home event.
 */
package app.category.screen

import app.presentation.base.Tab
import home.presentation.HomeEvent
import revive.app.feature.category.presentation.CategoryViewModel

internal class MenuItemHandler(private val viewModel: CategoryViewModel) : (Tab) -> Unit {

    override fun invoke(menuItem: Tab) {
        viewModel.sendEvent(HomeEvent.MenuItemClicked(menuItem))
    }
}
