/*
 * A no-argument function object that always yields navigation to the favourites screen
 * destination.
 */
package settings.state

import account.action.SettingsAction
import app.destinations.FavouritesScreenDestination

object ErrorStateFactory : (() -> SettingsAction) {
    override fun invoke(): SettingsAction =
        SettingsAction.NavigateToScreen(destination = FavouritesScreenDestination)
}
