/*
 * Supplies a ReloadEvent each time it is called, with no other effect.
 */
package app.carousel.screen

import app.state.collection.ScreenEvent.ReloadEvent
import app.state.collection.ScreenEvent

object EmptyStateSupplier : () -> ScreenEvent {
    override fun invoke(): ScreenEvent = ReloadEvent
}
