/*
 * Supplies, on each call, a navigation event that opens the search screen destination.
 */
package app.favourites3

import app.home.event.NavigationEvent
import app.destinations.SearchScreenDestination

object ErrorStateProvider : () -> NavigationEvent {
    override fun invoke() = NavigationEvent.NavigateToScreen(SearchScreenDestination)
}
