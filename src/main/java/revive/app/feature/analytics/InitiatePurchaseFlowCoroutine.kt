/*
 * Sends a user's purchase context to RevenueCat as subscriber attributes and records it in the
 * analytics billing state. Plan, price and transaction data are merged with renamed AppsFlyer
 * attribution fields, and the result is passed to Purchases.setAttributes.
 */
package revive.app.feature.analytics

import analytics.BillingAnalytics
import com.revenuecat.purchases.Purchases
import logging.Logger
import subscription.analytics.SubscriptionAnalyticProperty
import subscription.toAnalyticsParams

class InitiatePurchaseFlowCoroutine(
    private val billingClient: BillingAnalytics,
    private val planId: String,
    private val offerId: String,
    private val currencyCode: String,
    private val priceText: String,
    private val priceValue: String,
    private val locale: String,
    private val revenueUSD: Long?,
    private val transactionId: String,
    private val tax: Long?,
    private val purchaseToken: String?
) {
    suspend fun initiate() {
        // Suspends to get the pseudo ID first, because it becomes the uuid attribute.
        val pseudoId = billingClient.getPseudoId()

        val subscriptionInfo = SubscriptionAnalyticProperty(
            plan_id = planId,
            offer_id = offerId,
            currency_code = currencyCode,
            price_text = priceText,
            price_value = priceValue,
            locale = locale,
            session_id = billingClient.reviveAnalytics.session.sessionId,
            uuid = pseudoId,
            revenue_usd = revenueUSD,
            transaction_id = transactionId,
            tax = tax,
            purchaseToken = purchaseToken
        )

        val analyticsParams = subscriptionInfo.toAnalyticsParams()

        val attribution = billingClient.conversionProperties
        // Maps raw attribution keys to readable attribute names. For example, "af_sub1" becomes
        // "facebook click id". Keys not in this table are logged and left out.
        val purchaseEventParams = attribution.attributes.mapNotNull { entry ->
            val key = when (entry.key) {
                "media_source" -> "media source"
                "campaign" -> "campaign"
                "af_adset" -> "adset"
                "af_ad" -> "ad_name"
                "country_code" -> "country code"
                "city" -> "city"
                "postal_code" -> "postal code"
                "af_content_id" -> "subscription id"
                "af_sub1" -> "facebook click id"
                "af_sub2" -> "fbp"
                "af_sub3" -> "cppid"
                "af_sub4" -> "google click id"
                "event_revenue" -> "event revenue"
                "user_agent" -> "user agent"
                else -> {
                    Logger.warn("unexpected appsflyer api name: ${entry.key}")
                    null
                }
            }
            if (key != null) {
                key to entry.value
            } else {
                null
            }
        }.toMap()

        // The right-hand map wins on shared keys, so attribution values override same-named
        // subscription params.
        val properties = analyticsParams + purchaseEventParams

        Logger.debug("setting attributes: $properties")

        Purchases.sharedInstance.setAttributes(
            properties
        )

        // Runs only after setAttributes returns. If an earlier step throws, the stored params are
        // left unchanged.
        billingClient.reviveAnalytics.state.billing.initiatePurchaseFlowParams =
            subscriptionInfo
    }
}
