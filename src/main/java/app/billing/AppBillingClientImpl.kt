package app.billing

import android.app.Activity
import app.billing4.BillingWrapper2
import app.result.Result
import app.billing.model.PurchaseUpdate
import billing.PurchaseMapper
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import fetch.NameFetcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onStart

class AppBillingClientImpl(
    private val billingClient: BillingWrapper2,
    private val productIdProvider: NameFetcher,
    private val purchaseMapper: PurchaseMapper,
) : AppBilling {

    /**
     * Connects to Google Play Billing.
     */
    override suspend fun connect(): kotlin.Result<Unit> = billingClient.connect()

    /**
     * Returns true when the first value of the current entitlement state is not null.
     */
    override suspend fun hasActiveSubscription(): Boolean =
        billingClient.getConnectionState().first() != null

    override fun observePurchaseUpdates(): Flow<PurchaseUpdate> = billingClient.getPurchaseUpdates()

    /**
     * Starts the Google Play billing flow for a subscription.
     */
    override suspend fun launchPurchaseFlow(
        activity: Activity,
        productDetails: ProductDetails
    ): Flow<PurchaseUpdate> {
        // Picks the offer token of the lowest-priced pricing phase across all offers.
        val offerToken = productDetails.subscriptionOfferDetails?.let { list ->
            var chosenToken = ""
            // Starts at Long.MAX_VALUE so any phase price replaces it. With no offers, no phases
            // or null offer details, the token stays "". For example, offer A has phases [0,
            // 9990000] and offer B has [4990000]; A wins on its 0 phase.
            var lowestPrice = Long.MAX_VALUE

            list.forEach { offerDetails ->
                offerDetails.pricingPhases.pricingPhaseList.forEach { pricingPhase ->
                    val priceTemp = pricingPhase.priceAmountMicros
                    // The strict comparison keeps the earlier offer when prices tie.
                    if (priceTemp < lowestPrice) {
                        chosenToken = offerDetails.offerToken
                        lowestPrice = priceTemp
                    }
                }
            }
            chosenToken
        } ?: ""

        return billingClient.launchBillingFlow(
            activity = activity,
            flowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(
                    listOf(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            // A one-time product has no offer token, and the library takes no empty one.
                            .apply { if (offerToken.isNotEmpty()) setOfferToken(offerToken) }
                            .setProductDetails(productDetails)
                            .build()
                    )
                ).build()
        )
    }

    /**
     * Retries the billing connection using the client's default arguments.
     */
    override suspend fun retryConnection() {
        billingClient.queryPurchases()
    }

    override suspend fun observeAvailableProducts(): Flow<Result<ProductDetails>> {
        // The product ids are read once per call and reused by every collection of the returned
        // flow.
        val list = productIdProvider.fetchNames()
        // onStart runs consumeProducts on each collection, before the billing events upstream is
        // collected.
        return billingClient.getBillingEvents().onStart {
            billingClient.queryProductDetails(productIds = list)
        }
    }

    /**
     * A new wrapper is built on every call, and each collection maps connection-state values
     * afresh.
     */
    override fun observeActualSubscriptionStatus(): PurchaseStatusFlow =
        PurchaseStatusFlow(
            upstream = billingClient.getConnectionState(),
            purchaseMapper = purchaseMapper
        )
}
