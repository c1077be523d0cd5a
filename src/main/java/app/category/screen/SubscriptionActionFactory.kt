/*
 * Builds, on each call, an event that navigates to the subscription screen with the given
 * subscription source.
 */
package app.category.screen

import home.presentation.NavigationEvent
import revive.app.feature.subscription.presentation.SubscriptionSource

/**
 * Factory for subscription-related navigation actions
 */
class SubscriptionActionFactory(
    private val subscriptionViewModel: SubscriptionSource,
) : () -> NavigationEvent {
    override fun invoke(): NavigationEvent = NavigationEvent.NavigateToSubscriptionScreen(subscriptionViewModel)
}
