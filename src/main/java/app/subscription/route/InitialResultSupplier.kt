/*
 * Always supplies Dismiss as the screen's result event.
 */
package app.subscription.route

import subscription.paywall.SubscriptionScreenEvent

internal object InitialResultSupplier : () -> SubscriptionScreenEvent {
    override fun invoke() : SubscriptionScreenEvent {
        return SubscriptionScreenEvent.Dismiss
    }
}
