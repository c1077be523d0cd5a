/*
 * Reads rate-app settings from remote config. Both lookups catch any Throwable, log it, and fall
 * back to a null banner or a false switch.
 */
package app.rateapp

import app.config.RemoteConfig
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import settings.banner.SettingsBannerConfig
import logging.Logger

class RemoteRateAppConfig(
    private val config: RemoteConfig
) : RateAppConfig {
    override fun getBannerConfig(): SettingsBannerConfig? {
        return try {
            // The nullable serializer lets a JSON null decode to a null banner rather than fail.
            // Malformed or missing copy still ends in the catch.
            Json
                .Default
                .decodeFromString(
                    deserializer = SettingsBannerConfig.serializer().nullable,
                    string = config.getString("android_settings_pro_banner_copy")
                )
        } catch (e: Throwable) {
            Logger.e(e, "getBannerConfig error")
            null
        }
    }

    /**
     * The attribute map always reports the rate flag as false, regardless of the remote value read
     * by isRateAppEnabled.
     */
    override fun getAttributes(): Map<String, Any> {
        return mapOf(
            "android_rate_the_app_enabled" to false,
        )
    }

    override fun isRateAppEnabled(): Boolean {
        return runCatching {
            config.getBoolean("android_rate_the_app_enabled")
        }.onFailure {
            Logger.e(it, "could not fetch config for android_rate_the_app_enabled")
        }.getOrDefault(false)
    }
}
