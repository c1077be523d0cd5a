/*
 * Sends MenuEvent.Search to the profile view model whenever this no-argument callback is invoked.
 */
package app.profile.ui

import revive.app.feature.profile.presentation.ProfileViewModel
import search.nav.MenuEvent

class RefreshProfileAction(private val viewModel: ProfileViewModel) : () -> Unit {
	override fun invoke() {
		viewModel.sendEvent(MenuEvent.Search)
	}

}
