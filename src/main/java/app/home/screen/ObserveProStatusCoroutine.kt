package app.home.screen

import revive.app.feature.home.presentation.HomeViewModel

/**
 * Suspends while the purchase flow keeps emitting, and handles each state in turn.
 */
private suspend fun observeProStatusCoroutine(viewModel: HomeViewModel) {
    viewModel.billingClient.purchaseStateFlow().collect(ProStatusCollector(viewModel))
}
