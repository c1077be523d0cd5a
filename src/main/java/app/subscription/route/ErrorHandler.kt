/*
 * Turns any Throwable passed to this callback into a CantOpenUrl effect carrying that error, sent
 * to the billing view model.
 */
package app.subscription.route

import revive.app.feature.subscription.presentation.BillingViewModel
import subscription.paywall.SubscriptionEffect

class ErrorHandler(private val viewModel: BillingViewModel) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        viewModel.sendEvent(SubscriptionEffect.CantOpenUrl(error))
    }
}
