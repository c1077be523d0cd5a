/*
 * Stateless supplier that returns a NavigateToScreen event targeting SearchScreenDestination on
 * every call.
 */
package app.profile.ui

import search.nav.NavigationEvent
import app.destinations.SearchScreenDestination

internal object SearchNavigationSupplier : Function0<NavigationEvent> {
    override fun invoke(): NavigationEvent {
        return NavigationEvent.NavigateToScreen(destination = SearchScreenDestination)
    }
}
