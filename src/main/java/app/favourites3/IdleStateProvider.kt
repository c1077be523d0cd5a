/*
 * Supplies a NavigateBack navigation event each time it is called.
 */
package app.favourites3

import app.home.event.NavigationEvent

object IdleStateProvider : () -> NavigationEvent {
    override fun invoke() = NavigationEvent.NavigateBack
}
