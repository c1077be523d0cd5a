/*
 * Navigates to the subscription screen with the Home source when invoked. As a function object, it
 * can be passed directly as a click callback.
 */
package app.home.screen

import app.destinations.SubscriptionScreenDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import revive.app.feature.subscription.presentation.SubscriptionSource

/**
 * Opens the subscription screen from the home screen
 */
class SubscribeClickAction(
    private val analytics: DestinationsNavigator
) : () -> Unit {
    override fun invoke() {
        analytics.navigate(
            SubscriptionScreenDestination(SubscriptionSource.Home)
        )
    }
}
