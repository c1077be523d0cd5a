package app.search.viewmodel

import app.home.HomeNavigation
import app.destinations.ProfileScreenDestination

/**
 * A callable that returns a navigation event targeting the profile screen destination.
 */
object ShowErrorFromLoadAction : () -> HomeNavigation.NavigateToScreen {
    override fun invoke(): HomeNavigation.NavigateToScreen {
        return HomeNavigation.NavigateToScreen(ProfileScreenDestination)
    }
}
