package app.search.viewmodel

import app.home.HomeNavigation
import app.destinations.FavouritesScreenDestination

/**
 * A callable that returns a navigation event targeting the favourites screen destination.
 */
object ShowErrorFromFetchAction : () -> HomeNavigation.NavigateToScreen {
    override fun invoke(): HomeNavigation.NavigateToScreen {
        return HomeNavigation.NavigateToScreen(FavouritesScreenDestination)
    }
}
