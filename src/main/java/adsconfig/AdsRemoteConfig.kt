package adsconfig

import app.config.RemoteConfig

/**
 * Ad settings read from the remote config; a read failure falls back to the default below.
 */
class AdsRemoteConfig(private val config: RemoteConfig) : AdsConfig {
    override val interstitialStartCount: Long
        get() = runCatching { config.getLong("android_interstitial_start_count") }.getOrDefault(2L)

    override val interstitialInterval: Long
        get() = runCatching { config.getLong("android_interstitial_interval") }.getOrDefault(2L)

    override fun isRewardedEnabled(): Boolean =
        runCatching { config.getBoolean("android_rewarded_ads_enabled") }.getOrDefault(false)

    override fun getAttributes(): Map<String, Any> = mapOf(
        "android_interstitial_start_count" to 2L,
        "android_interstitial_interval" to 2L,
        "android_rewarded_ads_enabled" to false,
    )
}
