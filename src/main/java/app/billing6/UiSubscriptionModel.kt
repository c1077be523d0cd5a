/*
 * Describes one subscription option for display, joining ProductDetails with period, price,
 * discount and flags.
 */
package app.billing6

import com.android.billingclient.api.ProductDetails

/**
 * 每个SKU的详情
 */
data class UiSubscriptionModel(
    val sku: String,
    val title: String,
    val subtitle: String,
    val buttonTitle: String,
    val productDetails: ProductDetails,
    val period: BillingPeriod,
    val price: ProductPrice,
    val isLifetime: Boolean,
    val isSelected: Boolean,
    val isBestValue: Boolean,
    val discountPercents: Int,  //打折率
) {

    /**
     * Returns a new copy with only isSelected changed; the receiver stays unchanged.
     */
    fun withSelected(selected: Boolean): UiSubscriptionModel {
        return this.copy(isSelected = selected)
    }
}
