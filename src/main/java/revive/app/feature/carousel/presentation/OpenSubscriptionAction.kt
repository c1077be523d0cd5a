/*
 * Turns a pro-motion subscription source into a paywall display event, and exposes that source as
 * a public property.
 */
package revive.app.feature.carousel.presentation

import app.state.collection.ScreenEvent
import revive.app.feature.subscription.presentation.SubscriptionSource

internal class OpenSubscriptionAction(
    val proMotion: SubscriptionSource.ProMotion,
) : () -> ScreenEvent {
    override fun invoke(): ScreenEvent =
        ScreenEvent.DisplayPaywallEvent(source = proMotion)
}
