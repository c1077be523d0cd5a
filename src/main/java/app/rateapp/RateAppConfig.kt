/*
 * Exposes the settings banner copy and the rate-app switch, alongside the shared attribute map.
 */
package app.rateapp

import app.config.AttributeSource
import settings.banner.SettingsBannerConfig

interface RateAppConfig : AttributeSource {
    fun getBannerConfig(): SettingsBannerConfig?
    fun isRateAppEnabled(): Boolean
}
