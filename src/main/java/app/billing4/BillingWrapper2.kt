package app.billing4

import android.app.Activity
import app.billing.model.PurchaseUpdate
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.BillingFlowParams
import purchase.Entitlement
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import app.result.Result as LoadResult

/**
 * Wrapper contract that exposes connection state, billing errors and purchase updates as flows
 * instead of callbacks.
 */
interface BillingWrapper2 {
    /**
     * Replays the latest entitlement (null for none), so each new collector gets it at once.
     */
    fun getConnectionState(): SharedFlow<Entitlement?>

    fun getBillingEvents(): StateFlow<LoadResult<ProductDetails>>

    suspend fun connect(): Result<Unit>

    /**
     * Callers that omit retryIfEmpty pass true.
     */
    suspend fun queryPurchases(retryIfEmpty: Boolean = true)

    /**
     * Listen to status changes of the purchase.
     */
    fun getPurchaseUpdates(): SharedFlow<PurchaseUpdate>

    /**
     * Launches the billing flow for a purchase.
     *
     * @param activity The activity from which the billing flow is initiated.
     * @param flowParams Parameters specifying information about the requested purchase.
     * @return A flow that emits [PurchaseUpdate] values.
     */
    fun launchBillingFlow(activity: Activity, flowParams: BillingFlowParams): Flow<PurchaseUpdate>

    suspend fun queryProductDetails(productIds: List<String>)
}
