package purchase

import kotlinx.serialization.Serializable

/**
 * A verified purchase as the app keeps it: status 1 is purchased, 2 is pending. Serializable, so
 * the purchase store can cache it as JSON; [expiresAt] is worked out from the product id.
 */
@Serializable
data class Entitlement(
    val productId: String,
    val status: Int,
    val purchasedAt: Long,
    val acknowledged: Boolean,
    val expiresAt: Long,
)
