/*
 * A purchase is either inactive, or active with a product id and a purchase time.
 */
package app.purchase

sealed interface PurchaseState {
    object Inactive : PurchaseState
    data class Active(
        val productId: String,
        val purchasedAt: Long,
    ) : PurchaseState
}
