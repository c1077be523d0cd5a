/*
 * Supplies a NavigateUp navigation event each time it is called.
 */
package app.favourites3

import app.home.event.NavigationEvent

object LoadedStateProvider : () -> NavigationEvent {
    override fun invoke() = NavigationEvent.NavigateUp
}
