/*
 * Converts a SubscriptionSource to and from a JSON string for use as a navigation route argument,
 * with the default Json instance used both ways.
 */
package app.subscription.route

import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import kotlinx.serialization.json.Json
import revive.app.feature.subscription.presentation.SubscriptionSource

class SubscriptionRouteCodec : DestinationsNavTypeSerializer<SubscriptionSource> {

    override fun toRouteString(value: SubscriptionSource): String {
        return Json.encodeToString(SubscriptionSource.serializer(), value)
    }

    override fun fromRouteString(routeStr: String): SubscriptionSource {
        // Throws on malformed JSON.
        return Json.decodeFromString(SubscriptionSource.serializer(), routeStr)
    }
}
