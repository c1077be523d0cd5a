/*
 * Collects the subscription status flow into ProStatusCollector, suspending until that flow
 * completes or the coroutine is cancelled.
 */
package app.home.screen

import revive.app.feature.home.presentation.HomeViewModel

internal suspend fun observeProStatusCoroutine(viewModel: HomeViewModel) {
    viewModel.billingClient.observeActualSubscriptionStatus().collect(ProStatusCollector(viewModel))
}
