/*
 * A no-argument function object that always yields navigation to the search screen destination.
 */
package settings.state

import account.action.SettingsAction
import app.destinations.SearchScreenDestination

object FailureStateProvider : (() -> SettingsAction) {
    override fun invoke(): SettingsAction =
        SettingsAction.NavigateToScreen(destination = SearchScreenDestination)
}
