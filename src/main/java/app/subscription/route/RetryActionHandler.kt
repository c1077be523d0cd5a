/*
 * Answers a retry action by sending a Restore effect, with no payload, to the billing view model.
 */
package app.subscription.route

import revive.app.feature.subscription.presentation.BillingViewModel
import subscription.paywall.SubscriptionEffect

class RetryActionHandler(private val viewModel: BillingViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.sendEvent(SubscriptionEffect.Restore)
    }
}
