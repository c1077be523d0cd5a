package app.billing4

import android.app.Activity
import app.billing.model.PurchaseUpdate
import app.billing2.BillingException
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Wrapper contract that exposes connection state, billing errors and purchase updates as flows
 * instead of callbacks.
 */
interface BillingWrapper2 {
    /**
     * A StateFlow, so each new collector gets the current connection value at once.
     */
    fun getConnectionState(): StateFlow<Boolean>

    fun getBillingEvents(): SharedFlow<BillingException>

    suspend fun connect(): Result<Unit>

    /**
     * Callers that omit forceRefresh pass true.
     */
    suspend fun queryPurchases(forceRefresh: Boolean = true): Result<List<Purchase>>

    /**
     * Listen to status changes of the purchase.
     */
    fun getPurchaseUpdates(): SharedFlow<PurchaseUpdate>

    /**
     * Launches the billing flow for a purchase.
     *
     * @param activity The activity from which the billing flow is initiated.
     * @param flowParams Parameters specifying information about the requested purchase.
     * @return A flow that emits [PurchaseUpdate] values, or null.
     */
    fun launchBillingFlow(activity: Activity, flowParams: BillingFlowParams): Flow<PurchaseUpdate>?

    suspend fun consumeProducts(productIds: List<String>)
}
