/*
 * Bundles a currency code, a micro-unit amount and display text.
 */
package app.billing6

data class ProductPrice(
    val priceCurrencyCode: String,
    val priceAmountMicros: Long,    //以微单位（百万分之一货币单位）表示的价格
    val formattedPrice: String,
)
