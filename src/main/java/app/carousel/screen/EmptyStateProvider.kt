/*
 * Acts as a no-argument function that returns the reload event on every call.
 */
package app.carousel.screen

import app.state.collection.ScreenEvent

object EmptyStateProvider : Function0<ScreenEvent> {
    override fun invoke(): ScreenEvent {
        return ScreenEvent.ReloadEvent
    }
}
