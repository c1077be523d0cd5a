/*
 * Supplies the effect that opens the subscription screen with the promo source; InitLoadCoroutine
 * sets it when the promo paywall should show.
 */
package animate.presentation

import export.ScreenEffect
import revive.app.feature.subscription.presentation.SubscriptionSource

object OpenSubscriptionLambda : () -> ScreenEffect {

    override fun invoke(): ScreenEffect.NavigateSubscriptionScreen {
        return ScreenEffect.NavigateSubscriptionScreen(source = SubscriptionSource.ReviveNPromo)
    }
}
