/*
 * Turns each subscription status emission into analytics user properties and a home state update.
 * An Active purchase counts as pro, and any other state counts as free.
 */
package app.home.screen

import app.purchase.PurchaseState
import kotlinx.coroutines.flow.FlowCollector
import revive.app.feature.home.presentation.HomeViewModel

internal class ProStatusCollector(
    private val viewModel: HomeViewModel,
) : FlowCollector<PurchaseState> {
    override suspend fun emit(value: PurchaseState) {
        val isPro = value is PurchaseState.Active
        val productId = (value as? PurchaseState.Active)?.productId
        val analytics = viewModel.analytics.analytics.delegate
        // User properties take the value first, then the key.
        analytics.eventSender.setUserProperty(if (isPro) "Paid" else "Free", "pro_status")
        if (isPro) {
            // productId comes from the Active cast, so it is only set when isPro is true. This
            // code never clears sub_id when a user becomes free.
            analytics.eventSender.setUserProperty(productId, "sub_id")
        }
        viewModel.setState(reducer = ProStatusReducer(isPro))
    }
}
