/*
 * Produces the same paywall event as OpenSubscriptionAction, but keeps its source private.
 */
package revive.app.feature.carousel.presentation

import app.state.collection.ScreenEvent
import revive.app.feature.subscription.presentation.SubscriptionSource

internal class ShowSubscriptionAction(
    private val proMotion: SubscriptionSource.ProMotion,
) : () -> ScreenEvent {
    override fun invoke(): ScreenEvent =
        ScreenEvent.DisplayPaywallEvent(source = proMotion)
}
