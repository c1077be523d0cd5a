/*
 * A function object that builds a ScreenEffect.NavigateSubscription from the source and payload
 * given to its constructor. Each call creates a new effect that carries those same two values.
 */
package app.preview.processing

import revive.app.feature.subscription.presentation.SubscriptionSource
import revive.app.feature.subscription.presentation.model.SubscriptionScreenPayload
import app.rennorel.ScreenEffect

class SubscriptionResultProvider(source : SubscriptionSource, payload: SubscriptionScreenPayload) : () -> ScreenEffect.NavigateSubscription {
    val payloadResult = payload
    val subscriptionNavResult = source


    override fun invoke(): ScreenEffect.NavigateSubscription {
        return ScreenEffect.NavigateSubscription(subscriptionNavResult, payload = payloadResult)
    }

}
