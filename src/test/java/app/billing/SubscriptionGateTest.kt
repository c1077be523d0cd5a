/*
 * Covers the subscription gate from four sides. AppBillingClientImpl over TestBillingClient
 * reports whatever entitlement the test sets and refreshes purchases when the app is created and
 * when it returns to the foreground. GoogleBillingClient turns Play Billing callbacks into
 * purchase updates and stores verified purchases only. PurchaseMapper turns a purchase into an
 * entitlement with an expiry that depends on the product id suffix. Each test builds its own
 * clients, so no state is shared between them.
 */
package app.billing

import androidx.test.core.app.ApplicationProvider
import app.billing.model.PurchaseUpdate
import app.billing2.BillingErrorCode
import app.billing2.BillingException
import app.billing3.SharedPrefsPurchaseStore
import app.billing4.GoogleBillingClient
import app.coroutines.AppCoroutineScope
import app.coroutines.AppDispatchers
import app.purchase.PurchaseState
import androidx.lifecycle.ProcessLifecycleOwner
import revive.app.lifecycle.ApplicationLifecycleImpl
import billing.PurchaseMapper
import billinglog.BillingLogger
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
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

    /**
     * Records billing errors so a test can see that GoogleBillingClient rejected a purchase, and
     * ignores client events.
     */
    private class RecordingLogger : BillingLogger {
        val errors = CopyOnWriteArrayList<BillingException>()
        /**
         * Released by the first logged error, so a test can wait for errors that are logged off
         * the test thread.
         */
        val latch = CountDownLatch(1)
        override fun logClientEvent(params: Map<String, Any?>) = Unit
        override fun logBillingError(exception: BillingException) {
            errors += exception
            latch.countDown()
        }
    }

    @Test
    fun nonSubscriberIsHeldAtTheGate() = runBlocking {
        val billing = testBilling(null)
        assertFalse(billing.hasActiveSubscription())
        assertSame(PurchaseState.Inactive, billing.observeActualSubscriptionStatus().first())
    }

    @Test
    fun paidStateSetByTestOpensTheGate() = runBlocking {
        // The product id and the value 1,000 come back unchanged in PurchaseState.Active below.
        val paid = Entitlement("weekly_1w", 1, 1_000L, true, Long.MAX_VALUE)
        val billing = testBilling(paid)
        assertTrue(billing.hasActiveSubscription())
        assertEquals(PurchaseState.Active("weekly_1w", 1_000L), billing.observeActualSubscriptionStatus().first())
    }

    @Test
    fun statusIsRefreshedAtStartAndOnEachReturnToForeground() {
        val wrapper = TestBillingClient(null)
        val scope = AppCoroutineScope(AppDispatchers())
        // The lifecycle refreshes purchases through the billing client, and TestBillingClient
        // counts each queryPurchases call in queries.
        val lifecycle = ApplicationLifecycleImpl(AppBillingClientImpl(wrapper, noProductIds, PurchaseMapper()), scope)
        val owner = ProcessLifecycleOwner.get()
        lifecycle.onCreate(owner)
        // Creating the app queries once, and a stop followed by a start queries again. The refresh
        // runs on the scope, so each count is polled rather than read at once.
        waitFor { wrapper.queries == 1 }
        lifecycle.onStop(owner)
        lifecycle.onStart(owner)
        waitFor { wrapper.queries == 2 }
    }

    /**
     * Checks the condition every 10 ms and fails with "timed out" once 5 seconds have passed
     * without it holding.
     */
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
        // A one-time lifetime product in the purchased state. Its signature does not match the
        // app's key, so verification must fail.
        val json = """{"productId":"lifetime_lt","purchaseTime":1,"purchaseState":0,"purchaseToken":"t"}"""
        client.onPurchasesUpdated(ok(BillingClient.BillingResponseCode.OK), listOf(Purchase(json, "Zm9yZ2Vk")))

        // Waits up to 5 seconds for the rejection to be logged. After that, the update stream must
        // still be Idle and nothing may have been saved to the store.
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
        // A user cancel maps to the Canceled update. Any other failing code, here ERROR, maps to
        // Failed.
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
        // Expiry by suffix. A _lt product never expires. A _1y one expires 364 days after
        // purchase, at 1000 + 31,449,600,000 = 31,449,601,000 ms. A _1w one expires 7 days after,
        // at 1000 + 604,800,000 = 604,801,000 ms.
        assertEquals(Long.MAX_VALUE, mapper.toEntitlement(purchase("pro_lt", 0)).expiresAt)
        assertEquals(1000 + 364 * 86_400_000L, mapper.toEntitlement(purchase("pro_1y", 0)).expiresAt)
        val weekly = mapper.toEntitlement(purchase("pro_1w", 4))
        assertEquals(1000 + 7 * 86_400_000L, weekly.expiresAt)
        // Purchase state 4 becomes entitlement status 2.
        assertEquals(2, weekly.status)

        val store = SharedPrefsPurchaseStore(context)
        // The weekly entitlement is not read back, while the lifetime one saved after it is.
        store.saveOrUpdate(weekly)
        assertNull(store.getPurchase())
        store.saveOrUpdate(mapper.toEntitlement(purchase("pro_lt", 0)))
        assertEquals("pro_lt", store.getPurchase()?.productId)
    }

    private fun ok(code: Int) = BillingResult.newBuilder().setResponseCode(code).build()
}
