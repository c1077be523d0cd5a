/*
 * Starts a purchase of the chosen subscription product and reacts to its result. It first copies
 * the product and paywall context into locals and sends an InitiatePurchaseFlow analytics event
 * from a separate coroutine. It then launches the billing flow and collects its updates in the
 * receiver scope. Canceled updates are dropped. A Purchased update may record onboarding
 * completion, then sets user properties and emits a PaymentSuccess effect.
 */
package app.subscription.route

import android.app.Activity
import app.billing.model.PurchaseUpdate
import app.billing6.UiSubscriptionModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import revive.app.feature.subscription.presentation.BillingViewModel
import revive.app.feature.subscription.presentation.SubscriptionSource
import revive.app.feature.subscription.presentation.categoryId
import revive.app.feature.subscription.presentation.categoryTitle
import revive.app.feature.subscription.presentation.contentId
import revive.app.feature.subscription.presentation.contentTitle
import revive.app.feature.subscription.presentation.trackOnboarding
import subscription.paywall.SubscriptionScreenEvent

internal suspend fun CoroutineScope.buySelected(viewModel: BillingViewModel, newProduct: UiSubscriptionModel, activity: Activity) {

    val billingAnalytics = viewModel.billingAnalytics
    val sku = newProduct.sku
    // The offer id is whatever follows the first underscore of the SKU
    val offerId = sku.indexOf('_').takeIf { it >= 0 }?.let { sku.substring(it + 1) }
    val period = newProduct.period.code
    // These values are read once, when the purchase starts, so the event describes the paywall as
    // it was at that moment.
    val source = viewModel.source.value
    val screenName = viewModel.configValue.screenName
    val configName = viewModel.config.getConfigName(viewModel.source)
    val contentId = viewModel.source.contentId
    val contentTitle = viewModel.source.contentTitle
    val categoryId = viewModel.source.categoryId
    val categoryTitle = viewModel.source.categoryTitle
    billingAnalytics.pseudoId = sku
    // Runs in the analytics object's own scope, so starting the billing flow below does not wait
    // for the event to be sent.
    billingAnalytics.applicationScope.launch {
        viewModel.reviveAnalytics.delegate.all.send(
            "InitiatePurchaseFlow", mapOf(
            "product_id" to sku,
            "offer_id" to offerId,
            "period" to period,
            "source" to source,
            "screen_name" to screenName,
            "paywall" to configName,
            "content_id" to contentId,
            "content_title" to contentTitle,
            "category_id" to categoryId,
            "category_title" to categoryTitle))
    }

    // launchIn returns at once, so this function does not wait for the purchase to finish;
    // collection ends when the receiver scope is cancelled.
    viewModel.billingClient.launchPurchaseFlow(activity, newProduct.productDetails)
        .filter { it != PurchaseUpdate.Canceled }
        .onEach {
            if (it is PurchaseUpdate.Purchased) {
                // The cast below repeats this type check on the same property.
                if (viewModel.source is SubscriptionSource.Onboarding) {
                    viewModel.reviveAnalytics.trackOnboarding((viewModel.source as SubscriptionSource.Onboarding).full, null)
                }

                // These two properties are set before the effect, so they are already recorded
                // when the screen reacts to the success.
                viewModel.reviveAnalytics.delegate.eventSender.setUserProperty("Paid", "pro_status")
                viewModel.reviveAnalytics.delegate.eventSender.setUserProperty(it.productId, "sub_id")
                viewModel.sendEffect { SubscriptionScreenEvent.PaymentSuccess(it.productId, viewModel.args.payload) }
            }
        }.launchIn(this)
}
