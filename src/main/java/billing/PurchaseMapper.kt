/*
 * Converts a billing-library Purchase into an app Entitlement, and an entitlement into a purchase
 * state. toEntitlement takes the first product id, maps pending to status 2 and every other state
 * to 1, and derives the expiry from markers in the product id. The map method only checks whether
 * an entitlement exists.
 */
package billing

import app.purchase.PurchaseState
import purchase.Entitlement
import com.android.billingclient.api.Purchase

class PurchaseMapper {

    fun toEntitlement(purchase: Purchase): Entitlement {
        // With an empty products list the stored id is "n/a", while the expiry check below sees
        // null.
        val productId = purchase.products.firstOrNull() ?: "n/a"
        val status = if (purchase.purchaseState != Purchase.PurchaseState.PENDING) {
            1
        } else {
            2
        }
        val purchaseAt = purchase.purchaseTime
        val acknowledged = purchase.isAcknowledged
        val lastProductId = purchase.products.firstOrNull()
        // lifetime products never expire, yearly ones last 364 days, everything else one week
        val expirationDateMs = when {
            // Without a product id the weekly duration applies: purchase time plus 604,800,000 ms,
            // which is seven days.
            lastProductId == null -> purchase.purchaseTime + 604_800_000L
            // "lt" is checked before "1y", so an id containing both never expires.
            lastProductId.contains("lt") -> Long.MAX_VALUE
            lastProductId.contains("1y") -> purchase.purchaseTime + 31_449_600_000L
            else -> purchase.purchaseTime + 604_800_000L
        }
        return Entitlement(
            productId = productId,
            status = status,
            purchasedAt = purchaseAt,
            acknowledged = acknowledged,
            expiresAt = expirationDateMs
        )
    }

    /** Any entitlement, pending ones too, makes the status active; none makes it inactive. */
    fun map(entitlement: Entitlement?): PurchaseState =
        if (entitlement == null) PurchaseState.Inactive
        else PurchaseState.Active(entitlement.productId, entitlement.purchasedAt)
}
