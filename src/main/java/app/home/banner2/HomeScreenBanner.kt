/*
 * Banner configuration decoded from JSON. title, button_text and is_enabled have no defaults, so
 * decoding fails if any is absent; a missing feature becomes NONE.
 */
package app.home.banner2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HomeScreenBanner(
    @SerialName("title")
    val title: String,
    @SerialName("subtitle")
    val subtitle: String? = null,
    @SerialName("button_text")
    val buttonText: String,
    @SerialName("background_image_url")
    val backgroundImageUrl: String? = null,
    @SerialName("feature")
    val feature: BannerFeature = BannerFeature.NONE,
    @SerialName("deeplink")
    val deeplink: String? = null,
    @SerialName("is_enabled")
    val enabled: Boolean
)
