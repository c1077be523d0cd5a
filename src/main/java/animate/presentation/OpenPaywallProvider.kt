/*
 * A function object that yields navigation to the subscription screen, tagged with the remove-ads
 * source.
 */
package animate.presentation

import export.ScreenEffect
import revive.app.feature.subscription.presentation.SubscriptionSource

private object OpenPaywallProvider : () -> ScreenEffect {

    override fun invoke(): ScreenEffect {
        return ScreenEffect.NavigateSubscriptionScreen(source = SubscriptionSource.RemoveAds)
    }
}
