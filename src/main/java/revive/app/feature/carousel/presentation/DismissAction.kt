/*
 * A stateless action whose invocation always yields the show-info screen event.
 */
package revive.app.feature.carousel.presentation

import app.state.collection.ScreenEvent

object DismissAction : () -> ScreenEvent {
    override fun invoke(): ScreenEvent = ScreenEvent.ShowInfoEvent
}
