package app.home.screen

import app.effect.SideEffect
import revive.app.feature.subscription.presentation.SubscriptionSource

/**
 * Opens the subscription screen with the app launch source
 */
object SubscriptionLambda : () -> SideEffect {
    /**
     * The source is always AppLaunch, whichever caller triggers this effect.
     */
    override fun invoke(): SideEffect = SideEffect.NavigateToSubscriptionScreen(SubscriptionSource.AppLaunch)
}
