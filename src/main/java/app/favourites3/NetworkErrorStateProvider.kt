/*
 * Supplies, on each call, a navigation event that opens the profile screen destination.
 */
package app.favourites3

import app.home.event.NavigationEvent
import app.destinations.ProfileScreenDestination

object NetworkErrorStateProvider : () -> NavigationEvent {
    override fun invoke() = NavigationEvent.NavigateToScreen(ProfileScreenDestination)
}
