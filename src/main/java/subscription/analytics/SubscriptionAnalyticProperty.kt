package subscription.analytics

/**
 * A plain value holder for subscription analytics. The nullable fields can be absent and are left
 * out when the holder is converted to parameters.
 */
data class SubscriptionAnalyticProperty(
    val productId: String,
    val storePrice: String?,
    val period: String,
    val source: String?,
    val screenName: String,
    val configName: String,
    val sessionId: String,
    val pseudoId: String?,
    val motionId: Long?,
    val motionTitle: String?,
    val categoryId: Long?,
    val categoryTitle: String?,
)
