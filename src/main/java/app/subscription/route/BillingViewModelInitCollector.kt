/*
 * Asks the billing view model to refresh its subscription data by sending it one Refresh effect.
 */
package app.subscription.route

import revive.app.feature.subscription.presentation.BillingViewModel
import subscription.paywall.SubscriptionEffect

class BillingViewModelInitCollector(private val viewModel: BillingViewModel) {

    suspend fun collect() {
        viewModel.handleEvent(SubscriptionEffect.Refresh)
    }
}
