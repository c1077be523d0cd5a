/*
 * Builds a Close result event that reports no subscription.
 */
package app.subscription.route

import revive.app.feature.subscription.presentation.BillingViewModel
import revive.app.feature.subscription.presentation.SubscriptionResult
import subscription.paywall.SubscriptionScreenEvent

internal class SubscriptionResultSupplier(private val viewModel: BillingViewModel) : () -> SubscriptionScreenEvent {
    override fun invoke() : SubscriptionScreenEvent {
        // Source and payload are read when invoke is called, not when the supplier is created, so
        // the event carries their values at that time.
        return SubscriptionScreenEvent.Close(
            SubscriptionResult(
                didUserSubscribe = false,
                source = viewModel.source.value,
                payload = viewModel.args.payload,
            ))
    }
}
