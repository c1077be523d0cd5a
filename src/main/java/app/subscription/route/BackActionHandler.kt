/*
 * Forwards a back action to the billing view model as a Dismissed effect, through a no-argument
 * callback.
 */
package app.subscription.route

import revive.app.feature.subscription.presentation.BillingViewModel
import subscription.paywall.SubscriptionEffect

class BackActionHandler(private val viewModel: BillingViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.sendEvent(SubscriptionEffect.Dismissed)
    }

}
