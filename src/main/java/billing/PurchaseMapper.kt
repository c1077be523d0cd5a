package billing

import billing.model.Entitlement
import com.android.billingclient.api.Purchase

internal object PurchaseMapper {

    @JvmStatic
    fun toEntitlement(purchase: Purchase): Entitlement {
        val productId = purchase.products.firstOrNull() ?: "n/a"
        val status = if (purchase.c.optInt("purchaseState", 1) != 4) {
            1
        } else {
            2
        }
        val purchaseAt = purchase.purchaseTime
        val acknowledged = purchase.c.optBoolean("acknowledged", true)
        val lastProductId = purchase.products.firstOrNull()
        // lifetime products never expire, yearly ones last 364 days, everything else one week
        val expirationDateMs = when {
            lastProductId == null -> purchase.purchaseTime + 604_800_000L
            lastProductId.contains("lt") -> Long.MAX_VALUE
            lastProductId.contains("1y") -> purchase.purchaseTime + 31_449_600_000L
            else -> purchase.purchaseTime + 604_800_000L
        }
        return Entitlement(
            productId = productId,
            status = status,
            purchasedAt = purchaseAt,
            acknowledged = acknowledged,
            expirationDateMs = expirationDateMs
        )
    }
}
