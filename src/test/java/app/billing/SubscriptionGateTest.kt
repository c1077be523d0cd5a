package app.billing

import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import app.billing.model.PurchaseUpdate
import app.billing2.BillingErrorCode
import app.billing2.BillingException
import app.billing3.SharedPrefsPurchaseStore
import app.billing4.BillingWrapper2
import app.billing4.GoogleBillingClient
import app.coroutines.AppCoroutineScope
import app.coroutines.AppDispatchers
import app.purchase.PurchaseState
import androidx.lifecycle.ProcessLifecycleOwner
import revive.app.lifecycle.ApplicationLifecycleImpl
import app.result.Result as LoadResult
import billing.PurchaseMapper
import billinglog.BillingLogger
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import fetch.NameFetcher
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import purchase.Entitlement

/**
 * Subscription status (job 21): only an entitlement opens the gate, and a purchase whose signature
 * does not match the app's key never becomes one.
 */
@RunWith(RobolectricTestRunner::class)
class SubscriptionGateTest {

    /** Test-only billing client: publishes whatever entitlement the test sets. */
    private class TestBillingClient(entitlement: Entitlement?) : BillingWrapper2 {
        val entitlements = MutableSharedFlow<Entitlement?>(replay = 1).apply { tryEmit(entitlement) }
        override fun getConnectionState() = entitlements
        override fun getBillingEvents() = MutableStateFlow<LoadResult<ProductDetails>>(LoadResult.Loading)
        var queries = 0
        override suspend fun connect() = Result.success(Unit)
        override suspend fun queryPurchases(retryIfEmpty: Boolean) { queries++ }
        override fun getPurchaseUpdates() = MutableStateFlow<PurchaseUpdate>(PurchaseUpdate.Idle)
        override fun launchBillingFlow(activity: Activity, flowParams: BillingFlowParams): Flow<PurchaseUpdate> =
            getPurchaseUpdates()
        override suspend fun queryProductDetails(productIds: List<String>) = Unit
    }

    private class RecordingLogger : BillingLogger {
        val errors = CopyOnWriteArrayList<BillingException>()
        val latch = CountDownLatch(1)
        override fun logClientEvent(params: Map<String, Any?>) = Unit
        override fun logBillingError(exception: BillingException) {
            errors += exception
            latch.countDown()
        }
    }

    private val noIds = object : NameFetcher {
        override suspend fun fetchNames() = emptyList<String>()
    }

    private fun appBilling(entitlement: Entitlement?) =
        AppBillingClientImpl(TestBillingClient(entitlement), noIds, PurchaseMapper())

    @Test
    fun nonSubscriberIsHeldAtTheGate() = runBlocking {
        val billing = appBilling(null)
        assertFalse(billing.hasActiveSubscription())
        assertSame(PurchaseState.Inactive, billing.observeActualSubscriptionStatus().first())
    }

    @Test
    fun paidStateSetByTestOpensTheGate() = runBlocking {
        val paid = Entitlement("weekly_1w", 1, 1_000L, true, Long.MAX_VALUE)
        val billing = appBilling(paid)
        assertTrue(billing.hasActiveSubscription())
        assertEquals(PurchaseState.Active("weekly_1w", 1_000L), billing.observeActualSubscriptionStatus().first())
    }

    @Test
    fun statusIsRefreshedAtStartAndOnEachReturnToForeground() {
        val wrapper = TestBillingClient(null)
        val scope = AppCoroutineScope(AppDispatchers())
        val lifecycle = ApplicationLifecycleImpl(AppBillingClientImpl(wrapper, noIds, PurchaseMapper()), scope)
        val owner = ProcessLifecycleOwner.get()
        lifecycle.onCreate(owner)
        waitFor { wrapper.queries == 1 }
        lifecycle.onStop(owner)
        lifecycle.onStart(owner)
        waitFor { wrapper.queries == 2 }
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(10)
        }
    }

    @Test
    fun purchaseWithForgedSignatureIsRejected() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val logger = RecordingLogger()
        val store = SharedPrefsPurchaseStore(context)
        val client = GoogleBillingClient(context, { logger }, store, PurchaseMapper())
        val json = """{"productId":"lifetime_lt","purchaseTime":1,"purchaseState":0,"purchaseToken":"t"}"""
        client.onPurchasesUpdated(ok(BillingClient.BillingResponseCode.OK), listOf(Purchase(json, "Zm9yZ2Vk")))

        assertTrue(logger.latch.await(5, TimeUnit.SECONDS))
        val error = logger.errors.first() as BillingException.ErrorCodeException
        assertEquals(BillingErrorCode.ON_PURCHASE_UPDATE, error.errorCode)
        assertSame(PurchaseUpdate.Idle, client.getPurchaseUpdates().value)
        assertNull(store.getPurchase())
    }

    @Test
    fun cancelledFlowIsReportedAsCanceled() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val logger = RecordingLogger()
        val client = GoogleBillingClient(context, { logger }, SharedPrefsPurchaseStore(context), PurchaseMapper())
        client.onPurchasesUpdated(ok(BillingClient.BillingResponseCode.USER_CANCELED), null)
        assertSame(PurchaseUpdate.Canceled, client.getPurchaseUpdates().value)
        client.onPurchasesUpdated(ok(BillingClient.BillingResponseCode.ERROR), null)
        assertTrue(client.getPurchaseUpdates().value is PurchaseUpdate.Failed)
    }

    @Test
    fun cachedEntitlementExpiresByProductId() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val mapper = PurchaseMapper()
        fun purchase(id: String, state: Int) = Purchase(
            """{"productId":"$id","purchaseTime":1000,"purchaseState":$state,"purchaseToken":"t"}""", "s",
        )
        assertEquals(Long.MAX_VALUE, mapper.toEntitlement(purchase("pro_lt", 0)).expiresAt)
        assertEquals(1000 + 364 * 86_400_000L, mapper.toEntitlement(purchase("pro_1y", 0)).expiresAt)
        val weekly = mapper.toEntitlement(purchase("pro_1w", 4))
        assertEquals(1000 + 7 * 86_400_000L, weekly.expiresAt)
        assertEquals(2, weekly.status)

        val store = SharedPrefsPurchaseStore(context)
        store.saveOrUpdate(weekly)
        assertNull(store.getPurchase())
        store.saveOrUpdate(mapper.toEntitlement(purchase("pro_lt", 0)))
        assertEquals("pro_lt", store.getPurchase()?.productId)
    }

    private fun ok(code: Int) = BillingResult.newBuilder().setResponseCode(code).build()
}
