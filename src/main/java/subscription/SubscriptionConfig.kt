/*
 * Holds a kotlinx.serialization model made of a screen name, an optional title, subtitle and
 * background URL, a preselected id and a list of ReviveSubscription entries.
 */
package subscription

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level serial name replaces the Kotlin class name in the descriptor, for example in
 * polymorphic type tags.
 */
@Serializable
@SerialName("revive.app.feature.subscription.data.model.SubscriptionConfig")
data class SubscriptionConfig(
    // URL of the background image; must be present (possibly null) when decoding.
    @Required
    @SerialName("background_url")
    val backgroundUrl: String? = null,
    @SerialName("screen_name")
    val screenName: String,
    val title: String?,
    val subtitle: String?,
    @SerialName("preselected_subscription_id")
    val preselectedSubscriptionId: String,
    val subscriptions: List<ReviveSubscription>,
)
