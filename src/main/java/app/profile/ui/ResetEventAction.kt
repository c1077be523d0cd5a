/*
 * Callback that sends MenuEvent.Reset to the profile view model each time it is invoked.
 */
package app.profile.ui

import search.nav.MenuEvent
import revive.app.feature.profile.presentation.ProfileViewModel

internal class ResetEventAction(private val viewModel: ProfileViewModel) : Function0<Unit> {

    override fun invoke() {
        viewModel.sendEvent(MenuEvent.Reset)
    }
}
