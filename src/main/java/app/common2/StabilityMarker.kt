package app.common2

import app.billing6.BillingPeriod
import app.billing6.PeriodAliases
import app.billing6.ProductPrice
import app.billing6.UiSubscriptionModel
import com.android.billingclient.api.ProductDetails
import subscription.ReviveSubscription

/**
 * Maps a configured plan and its Play product details to the plan shown on the paywall.
 */
class StabilityMarker {

    /**
     * The period comes from the alias in the product id (`…1w…`, `…lt…`); a subscription is priced
     * by the last pricing phase of its first offer (the recurring price), a one-time product by
     * its offer.
     */
    fun map(
        preselectedSubscriptionId: String,
        subscription: ReviveSubscription,
        productDetails: ProductDetails,
    ): UiSubscriptionModel {
        val tokens = subscription.sku.split('.', '_')
        val period = when {
            tokens.any { it in PeriodAliases.lifetimeAliases } -> BillingPeriod.ONETIME
            tokens.any { it in PeriodAliases.yearAliases } -> BillingPeriod.ANNUAL
            tokens.any { it in PeriodAliases.sixMonthAliases } -> BillingPeriod.HALF_YEAR
            tokens.any { it in PeriodAliases.threeMonthAliases } -> BillingPeriod.QUARTERLY
            tokens.any { it in PeriodAliases.monthAliases } -> BillingPeriod.MONTHLY
            tokens.any { it in PeriodAliases.weekAliases } -> BillingPeriod.WEEKLY
            else -> BillingPeriod.UNKNOWN
        }
        val price = productDetails.oneTimePurchaseOfferDetails?.let {
            ProductPrice(it.priceCurrencyCode, it.priceAmountMicros, it.formattedPrice)
        } ?: productDetails.subscriptionOfferDetails?.firstOrNull()
            ?.pricingPhases?.pricingPhaseList?.lastOrNull()
            ?.let { ProductPrice(it.priceCurrencyCode, it.priceAmountMicros, it.formattedPrice) }
        ?: ProductPrice("", 0L, "")
        return UiSubscriptionModel(
            sku = subscription.sku,
            title = subscription.title,
            subtitle = subscription.subtitle,
            buttonTitle = subscription.buttonTitle,
            productDetails = productDetails,
            period = period,
            price = price,
            isLifetime = period == BillingPeriod.ONETIME,
            isSelected = subscription.sku == preselectedSubscriptionId,
            isBestValue = subscription.isBestValue,
            discountPercents = subscription.discountPercents,
        )
    }
}
