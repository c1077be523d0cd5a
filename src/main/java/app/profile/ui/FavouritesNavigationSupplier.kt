/*
 * Stateless supplier that returns a NavigateToScreen event targeting FavouritesScreenDestination
 * on every call.
 */
package app.profile.ui

import search.nav.NavigationEvent
import app.destinations.FavouritesScreenDestination

internal object FavouritesNavigationSupplier : Function0<NavigationEvent> {
    override fun invoke(): NavigationEvent {
        return NavigationEvent.NavigateToScreen(destination = FavouritesScreenDestination)
    }
}
