/*
 * Gives, on each call, the Boundary returned by the view model config's getCrossAlignment.
 */
package app.subscription.route

import subscription.Boundary
import revive.app.feature.subscription.presentation.BillingViewModel

internal class ProductListProvider(private val viewModel : BillingViewModel) : () -> Boundary {
    override fun invoke() : Boundary {
        return viewModel.config.getCrossAlignment()
    }
}
