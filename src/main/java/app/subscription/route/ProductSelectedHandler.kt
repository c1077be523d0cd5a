/*
 * Wraps a chosen subscription model in a SubscriptionSelected effect and sends it to the billing
 * view model, exactly as ProductClickedHandler does.
 */
package app.subscription.route

import app.billing6.UiSubscriptionModel
import revive.app.feature.subscription.presentation.BillingViewModel
import subscription.paywall.SubscriptionEffect

class ProductSelectedHandler(private val viewModel: BillingViewModel) :
    (UiSubscriptionModel) -> Unit {
    override fun invoke(model: UiSubscriptionModel) {
        viewModel.sendEvent(SubscriptionEffect.SubscriptionSelected(model))
    }
}
