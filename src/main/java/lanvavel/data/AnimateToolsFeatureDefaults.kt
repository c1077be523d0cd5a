/*
 * Exposes animate-tools settings: the intro free-tries count is read from remote config on every
 * access, and getAttributes returns fixed values for four config keys.
 */
package lanvavel.data

import lanvavel.domain.AnimateToolsContract
import app.config.RemoteConfig

class AnimateToolsFeatureDefaults(
    val remoteConfig: RemoteConfig
) : AnimateToolsContract {
    override val addIntroFreeTriesCount: Long
        get() = remoteConfig.getLong("android_add_intro_free_tries_count")

    override fun getAttributes(): Map<String, Any> {
        return mapOf(
            "android_add_intro_free_tries_count" to 0L,
            "android_add_intro_enabled" to false,
            "android_reenactment_tools_sequence" to "remove_ads_watermark,change_motion,zombify,add_intro",
            "android_zenrevel_tools_sequence" to "remove_ads_watermark,zenrevel_overwrite",
        )
    }
}
