package adsconfig

import app.config.AttributeSource

/**
 * When and which full-screen ads run while an image is processed. A count of -1 turns
 * interstitials off.
 */
interface AdsConfig : AttributeSource {
    val interstitialStartCount: Long
    val interstitialInterval: Long

    fun isRewardedEnabled(): Boolean
}
