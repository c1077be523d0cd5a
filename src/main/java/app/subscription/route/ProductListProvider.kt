package app.subscription.route

import app.billing6.UiSubscriptionModel
import revive.app.feature.subscription.presentation.BillingViewModel

private class ProductListProvider(private val viewModel : BillingViewModel) : () -> List<UiSubscriptionModel?> {
    override fun invoke() : List<UiSubscriptionModel?> {
        // Null entries are passed through as they are; callers must handle them.
        return viewModel.config.getProducts()
    }
}
