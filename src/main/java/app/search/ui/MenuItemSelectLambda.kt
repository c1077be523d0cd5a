/*
 * Each call reports the selected tab to the search view model as a menu-item-clicked event.
 */
package app.search.ui

import app.presentation.base.Tab
import app.home.HomeEvent
import revive.app.feature.search.vm.SearchViewModel

class MenuItemSelectLambda(
    private val viewModel: SearchViewModel,
) : (Tab) -> Unit {

    override fun invoke(menuItem: Tab) {
        viewModel.sendEvent(HomeEvent.MenuItemClicked(menuItem))
    }
}
