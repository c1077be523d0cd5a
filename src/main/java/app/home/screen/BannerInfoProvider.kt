package app.home.screen

import banner.BannerSettings
import revive.app.feature.home.presentation.HomeViewModel

/**
 * Returns settings only for an enabled banner with position above 1. That keeps
 * CategoryMapCollector's insertion loop finite and free of division by zero.
 */
class BannerInfoProvider(private val viewModel: HomeViewModel) : () -> BannerSettings? {
    override operator fun invoke(): BannerSettings? {
        val banner = viewModel.homeRemoteConfig.currentBanner()
        return if (banner != null && banner.position > 1 && banner.banner.enabled) {
            return BannerSettings(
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
