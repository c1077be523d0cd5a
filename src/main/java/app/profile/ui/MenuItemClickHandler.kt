/*
 * Click callback that wraps the tapped Tab in MenuEvent.MenuItemClicked and sends it to the
 * profile view model.
 */
package app.profile.ui

import app.presentation.base.Tab
import search.nav.MenuEvent
import revive.app.feature.profile.presentation.ProfileViewModel

internal class MenuItemClickHandler(private val viewModel: ProfileViewModel) :
    Function1<Tab, Unit> {

    override fun invoke(menuItem: Tab) {
        viewModel.sendEvent(MenuEvent.MenuItemClicked(menuItem))
    }
}
