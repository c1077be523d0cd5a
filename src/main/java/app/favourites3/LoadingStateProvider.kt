/*
 * Supplies a NavigateHome navigation event each time it is called.
 */
package app.favourites3

import app.home.event.NavigationEvent

object LoadingStateProvider : () -> NavigationEvent {
    override fun invoke() = NavigationEvent.NavigateHome
}
