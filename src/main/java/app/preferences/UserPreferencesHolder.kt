/*
 * Maps remote-config home banners to the promo banner types the home screen shows, choosing the
 * type from the banner's feature. Title and button text always become dynamic strings. The
 * notification banner also reads a stored subscription flag from the held preferences and works
 * out its countdown while it is being mapped.
 */
package app.preferences

import android.net.Uri
import app.animation.AnimationUsageCounter
import app.compose.util.CountdownTime
import app.drawable.DrawableSource
import app.home.banner.PromoBanner
import app.home.banner2.BannerFeature
import app.home.banner2.HomeScreenBanner
import ui.text.UiText

/**
 * The held counter is used here only for its simpleDataSource, which is read for the notification
 * subscription flag.
 */
class UserPreferencesHolder(val userPreferences: AnimationUsageCounter) {

    /**
     * Turns a remote-config banner into the banner the home shows; null for a banner with no
     * feature, or an external link without both URLs. The timer banner is marked subscribed when
     * the user has asked for the new-content notification.
     */
    fun map(banner: HomeScreenBanner): PromoBanner? {
        val title = UiText.DynamicString(banner.title)
        // A missing subtitle stays null rather than becoming empty text.
        val subtitle = banner.subtitle?.let { UiText.DynamicString(it) }
        val buttonText = UiText.DynamicString(banner.buttonText)
        return when (banner.feature) {
            // The deeplink is parsed only when present, so a content banner can carry a null URI.
            BannerFeature.CONTENT -> PromoBanner.PromoBannerContent.Content(
                deeplinkUri = banner.deeplink?.let(Uri::parse),
                title = title,
                subtitle = subtitle,
                backgroundUrl = banner.backgroundImageUrl,
                buttonText = buttonText,
            )

            BannerFeature.QUAROLIA -> PromoBanner.PromoBannerContent.Quarolia(
                title = title,
                subtitle = subtitle,
                backgroundUrl = banner.backgroundImageUrl,
                buttonText = buttonText,
            )

            // With no background URL the timer falls back to a static drawable. The seconds
            // remaining are taken once, when map runs, and the subscription flag defaults to false
            // if it was never stored.
            BannerFeature.NOTIFICATION -> PromoBanner.ContentTimer(
                title = title,
                subtitle = subtitle,
                buttonText = buttonText,
                backgroundImage = banner.backgroundImageUrl
                    ?.let { DrawableSource.DynamicDrawable(Uri.parse(it)) }
                    ?: DrawableSource.StaticDrawable(),
                secondsInFuture = CountdownTime.secondsUntilTarget(),
                isSubscribed = userPreferences.simpleDataSource.getBoolean("new_content_subscription", false),
            )

            BannerFeature.EXTERNAL_LINK -> {
                // These early returns leave map itself, so the whole result is null when either
                // URL is missing.
                val background = banner.backgroundImageUrl ?: return null
                val link = banner.deeplink ?: return null
                PromoBanner.ExternalLink(background = Uri.parse(background), link = Uri.parse(link))
            }

            BannerFeature.NONE -> null
        }
    }
}
