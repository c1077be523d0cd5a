package app.subscription.route

import android.app.Activity
import billing.PurchaseUpdate
import app.billing6.UiSubscriptionModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import revive.app.feature.subscription.presentation.BillingViewModel
import revive.app.feature.subscription.presentation.SubscriptionSource
import revive.app.feature.subscription.presentation.getCategoryId
import revive.app.feature.subscription.presentation.getCategoryTitle
import revive.app.feature.subscription.presentation.getContentId
import revive.app.feature.subscription.presentation.getContentTitle
import subscription.paywall.SubscriptionScreenEvent

/**
 * Starts the purchase for the selected product and returns once the update collector is launched;
 * results are handled later in this scope.
 */
private suspend fun CoroutineScope.buySelected(viewModel: BillingViewModel, newProduct: UiSubscriptionModel, activity: Activity) {

    val billingAnalytics = viewModel.billingAnalytics
    val sku = newProduct.sku
    // The offer id is whatever follows the first underscore of the SKU
    val offerId = sku.indexOf('_').takeIf { it >= 0 }?.let { sku.substring(it + 1) }
    val period = newProduct.period.value
    val source = viewModel.source.value
    val screenName = viewModel.getConfigValue().value
    val configName = viewModel.config.getConfigName(viewModel.source)
    val contentId = getContentId(viewModel.source)
    val contentTitle = getContentTitle(viewModel.source)
    val categoryId = getCategoryId(viewModel.source)
    val categoryTitle = getCategoryTitle(viewModel.source)
    billingAnalytics.pseudoId = sku
    // Runs on the application scope, so the tracking call is not tied to this scope.
    billingAnalytics.applicationScope.launch {
        billingAnalytics.tracker.track(
            "InitiatePurchaseFlow",
            "product_id" to sku,
            "offer_id" to offerId,
            "period" to period,
            "source" to source,
            "screen_name" to screenName,
            "paywall" to configName,
            "content_id" to contentId,
            "content_title" to contentTitle,
            "category_id" to categoryId,
            "category_title" to categoryTitle)
    }

    // Cancelled updates are dropped. The collector stops when this scope is cancelled.
    viewModel.billingClient.purchase(activity, newProduct.productDetails)
        .filter { it != PurchaseUpdate.Cancelled }
        .onEach {
            // Only Purchased updates have an effect; any other update is ignored.
            if (it is PurchaseUpdate.Purchased) {
                if (viewModel.source is SubscriptionSource.Onboarding) {
                    // The explicit cast is needed because the check above does not smart-cast the
                    // property.
                    viewModel.reviveAnalytics.trackOnboarding((viewModel.source as SubscriptionSource.Onboarding).full, null)
                }

                viewModel.reviveAnalytics.analytics.userProperties.set("Paid", "pro_status")
                viewModel.reviveAnalytics.analytics.userProperties.set(it.sku, "sub_id")
                viewModel.setEffect { SubscriptionScreenEvent.PaymentSuccess(it.sku, viewModel.args.payload) }
            }
        }.launchIn(this)
}
