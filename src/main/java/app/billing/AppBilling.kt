/*
 * Declares the billing operations the app relies on: connecting, checking and observing
 * subscription state, starting a purchase and loading products. Purchase results arrive as
 * PurchaseUpdate flows.
 */
package app.billing

import android.app.Activity
import app.result.Result
import app.billing.model.PurchaseUpdate
import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.flow.Flow

interface AppBilling {
    suspend fun connect(): kotlin.Result<Unit>
    suspend fun hasActiveSubscription(): Boolean
    fun observePurchaseUpdates(): Flow<PurchaseUpdate>
    suspend fun launchPurchaseFlow(
        activity: Activity,
        productDetails: ProductDetails
    ): Flow<PurchaseUpdate>
    suspend fun retryConnection()

    suspend fun observeAvailableProducts(): Flow<Result<ProductDetails>>

    /**
     * Implementations return a flow that maps each entitlement value to a PurchaseState.
     */
    fun observeActualSubscriptionStatus(): PurchaseStatusFlow
}
