package subscription

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key "id" fills sku. A missing discount_percents decodes as 0, while is_best_value has
 * no default and must be present.
 */
@Serializable
@SerialName("revive.app.feature.subscription.data.model.ReviveSubscription")
data class ReviveSubscription(
    @SerialName("id")
    val sku: String,
    val title: String,
    val subtitle: String,
    // Has a default for callers, but must still be present when decoding.
    @Required
    @SerialName("button_title")
    val buttonTitle: String = "Continue",
    @SerialName("is_best_value")
    val isBestValue: Boolean,
    @SerialName("discount_percents")
    val discountPercents: Int = 0
)
