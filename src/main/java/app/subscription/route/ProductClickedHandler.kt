/*
 * Sends the tapped subscription model to the billing view model as a SubscriptionSelected effect,
 * the same effect ProductSelectedHandler sends.
 */
package app.subscription.route

import app.billing6.UiSubscriptionModel
import revive.app.feature.subscription.presentation.BillingViewModel
import subscription.paywall.SubscriptionEffect

class ProductClickedHandler(private val viewModel: BillingViewModel) :
    (UiSubscriptionModel) -> Unit {

    override fun invoke(it: UiSubscriptionModel) {
        viewModel.sendEvent(SubscriptionEffect.SubscriptionSelected(it))
    }

}
