package app.billing

import android.app.Activity
import app.billing.model.PurchaseUpdate
import app.billing4.BillingWrapper2
import app.result.Result as LoadResult
import billing.PurchaseMapper
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import fetch.NameFetcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import purchase.Entitlement

/** Test-only billing client: publishes whatever entitlement the test sets (null: unpaid). */
internal class TestBillingClient(entitlement: Entitlement?) : BillingWrapper2 {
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

/** No product ids: the paywall has no plans to offer. */
internal val noProductIds = object : NameFetcher {
    override suspend fun fetchNames() = emptyList<String>()
}

/** Test-only: the app's billing client over a [TestBillingClient] that publishes [entitlement] (null: unpaid). */
internal fun testBilling(entitlement: Entitlement? = null) = AppBillingClientImpl(TestBillingClient(entitlement), noProductIds, PurchaseMapper())

/** Test-only: a paid weekly subscription. */
internal val weekly = Entitlement("weekly_1w", 1, 1_000L, true, Long.MAX_VALUE)
