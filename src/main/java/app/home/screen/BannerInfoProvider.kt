/*
 * Reads the voiceover banner from the view model's home remote config and turns it into list
 * banner settings, or returns null when no banner should show.
 */
package app.home.screen

import app.home.banner.QuaroliaListBannerSettings
import revive.app.feature.home.presentation.HomeViewModel

class BannerInfoProvider(private val viewModel: HomeViewModel) : () -> QuaroliaListBannerSettings? {
    override operator fun invoke(): QuaroliaListBannerSettings? {
        val banner = viewModel.homeRemoteConfig.voiceoverBanner
        // Settings are built only when the banner exists, is enabled and has a position above 1,
        // so a position of 1 or less gives null.
        return if (banner != null && banner.position > 1 && banner.banner.enabled) {
            return QuaroliaListBannerSettings(
                title = banner.banner.title,
                subtitle = banner.banner.subtitle,
                backgroundUrl = banner.banner.backgroundImageUrl,
                buttonText = banner.banner.buttonText,
                position = banner.position
            )
        } else {
            null
        }
    }
}
