/*
 * Converts an optional subscription analytics property into a flat string map keyed by analytics
 * parameter names, and returns an empty map for a null receiver.
 */
package subscription.analytics

import analytics.filterNullValues

fun SubscriptionAnalyticProperty?.toAnalyticsParams(): Map<String, String> {
    return this?.let {
        // Numeric ids become strings, so a motionId of 42 maps content_id to "42".
        // filterNullValues then turns the nullable-valued map into the String-only result.
        mapOf(
            "session_id" to it.sessionId,
            "sub_screen_source" to it.source,
            "sub_screen_name" to it.screenName,
            "sub_config_name" to it.configName,
            "sub_id" to it.productId,
            "sub_duration" to it.period,
            "sub_store_price" to it.storePrice,
            "user_pseudo_id" to it.pseudoId,
            "content_id" to it.motionId?.toString(),
            "content_title" to it.motionTitle,
            "content_category_id" to it.categoryId?.toString(),
            "content_category_title" to it.categoryTitle,
        ).filterNullValues()
    } ?: emptyMap()
}
