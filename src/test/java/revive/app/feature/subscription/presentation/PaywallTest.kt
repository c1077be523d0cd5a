/*
 * Tests the paywall's view model with a hand-made billing client. The client connects and reports
 * no subscription, and every purchase flow emits the one outcome it was given. Each view model is
 * built with Home as its source in the saved state, and the main looper is run right away. Effects
 * are then read with a one-second wait, so a missing effect shows up as null rather than as a
 * hang.
 */
package revive.app.feature.subscription.presentation

import android.app.Activity
import android.content.Context
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import analytics.Analytics
import app.analytics2.BillingAnalytics
import app.billing.AppBilling
import app.billing.PurchaseStatusFlow
import app.billing.model.PurchaseUpdate
import app.billing6.BillingPeriod
import app.billing6.ProductPrice
import app.billing6.UiSubscriptionModel
import app.common2.StabilityMarker
import app.config.UnfetchedRemoteConfig
import app.coroutines.AppCoroutineScope
import app.coroutines.AppDispatchers
import app.paywall.config.RemotePaywallConfig
import app.result.Result
import app.subscription.route.SubscriptionRouteCodec
import app.subscription.route.buySelected
import app.tracking.AttributionListener
import billing.PurchaseMapper
import com.android.billingclient.api.ProductDetails
import grpcchannel.NoTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import revive.app.feature.analytics.ReviveAnalytics
import subscription.paywall.SubscriptionEffect
import subscription.paywall.SubscriptionScreenEvent

/**
 * Paywall (job 20): leaving without a purchase reports "not subscribed"; only a purchase the
 * billing client reports as made (set here by test code) ends in a payment success.
 */
@RunWith(RobolectricTestRunner::class)
class PaywallTest {

    /** Test-only billing: no products, unpaid, and the given outcome for any purchase flow. */
    private class TestBilling(private val outcome: PurchaseUpdate) : AppBilling {
        override suspend fun connect() = kotlin.Result.success(Unit)
        override suspend fun hasActiveSubscription() = false
        override fun observePurchaseUpdates(): Flow<PurchaseUpdate> = emptyFlow()
        /**
         * The purchase flow emits only the outcome passed to the constructor, whatever the
         * activity and product.
         */
        override suspend fun launchPurchaseFlow(activity: Activity, productDetails: ProductDetails) = flowOf(outcome)
        override suspend fun retryConnection() = Unit
        /**
         * Products stay Loading forever, so no plan is ever loaded from billing; tests build their
         * own plan with plan().
         */
        override suspend fun observeAvailableProducts(): Flow<Result<ProductDetails>> = MutableStateFlow(Result.Loading)
        /**
         * The subscription status flow emits a single null.
         */
        override fun observeActualSubscriptionStatus() = PurchaseStatusFlow(flowOf(null), PurchaseMapper())
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun viewModel(billing: AppBilling): BillingViewModel {
        val reviveAnalytics = ReviveAnalytics(Analytics(context, NoTracker))
        val scope = AppCoroutineScope(AppDispatchers())
        val billingAnalytics = BillingAnalytics(billing, AppDispatchers(), scope, context, reviveAnalytics, AttributionListener(context))
        // The source is stored in the route's string form under "source", where the view model
        // reads it back.
        val source = SubscriptionRouteCodec().toRouteString(SubscriptionSource.Home)
        return BillingViewModel(
            billing, billingAnalytics, reviveAnalytics, RemotePaywallConfig(UnfetchedRemoteConfig), StabilityMarker(),
            SavedStateHandle(mapOf("source" to source)),
        ).also { idle() }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun nextEffect(vm: BillingViewModel): SubscriptionScreenEvent? {
        idle()
        // Returns null when no effect arrives within one second, which the cancelled-purchase
        // check relies on.
        return runBlocking { withTimeoutOrNull(1_000) { vm.effects.first() } }
    }

    private fun plan(): UiSubscriptionModel {
        val json = """{"productId":"pro_1w","type":"subs","title":"Pro","name":"Pro","description":"",
            |"subscriptionOfferDetails":[]}""".trimMargin()
        // ProductDetails is built from product JSON through its non-public String constructor,
        // reached by reflection.
        val details = ProductDetails::class.java.getDeclaredConstructor(String::class.java)
            .apply { isAccessible = true }.newInstance(json)
        return UiSubscriptionModel(
            "pro_1w", "Weekly", "", "Go", details, BillingPeriod.WEEKLY,
            ProductPrice("USD", 1_990_000, "$1.99"), false, true, false, 0,
        )
    }

    @Test
    fun backPressClosesAsNotSubscribed() {
        val vm = viewModel(TestBilling(PurchaseUpdate.Idle))
        // The test expects Restore to close the paywall with no subscription. The close result
        // keeps the Home source's value.
        vm.sendEvent(SubscriptionEffect.Restore)
        val close = nextEffect(vm) as SubscriptionScreenEvent.Close
        assertFalse(close.result.didUserSubscribe)
        assertEquals(SubscriptionSource.Home.value, close.result.source)
    }

    @Test
    fun onlyAReportedPurchaseEndsInPaymentSuccess() {
        val activity = Robolectric.buildActivity(Activity::class.java).get()

        val cancelled = viewModel(TestBilling(PurchaseUpdate.Canceled))
        // Coroutines launched on Dispatchers.Main only run when the main looper is run, here
        // inside nextEffect.
        CoroutineScope(Dispatchers.Main).launch { buySelected(cancelled, plan(), activity) }
        // A cancelled purchase must emit no effect at all within the second.
        assertNull(nextEffect(cancelled))

        val paid = viewModel(TestBilling(PurchaseUpdate.Purchased("pro_1w")))
        CoroutineScope(Dispatchers.Main).launch { buySelected(paid, plan(), activity) }
        // A reported purchase yields PaymentSuccess carrying the product id from the purchase.
        val success = nextEffect(paid) as SubscriptionScreenEvent.PaymentSuccess
        assertEquals("pro_1w", success.sku)
    }
}
