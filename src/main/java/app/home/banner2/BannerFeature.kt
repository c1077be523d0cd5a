/*
 * Banner action kinds; label is the string stored in banner JSON, so EXTERNAL_LINK is written as
 * "deeplink".
 */
package app.home.banner2

import kotlinx.serialization.Serializable

@Serializable(with = BannerFeatureSerializer::class)
enum class BannerFeature(val label: String) {
    NOTIFICATION("notification"),

    QUAROLIA("quarolia"),
    CONTENT("content"),

    EXTERNAL_LINK("deeplink"),
    NONE("none")
}
