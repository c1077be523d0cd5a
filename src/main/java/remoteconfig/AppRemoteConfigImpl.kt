/*
 * Turns raw RemoteConfig values into typed settings, decoding JSON strings with
 * kotlinx.serialization. Every getter re-reads the config on each access and wraps the read in
 * runCatching. A missing key, a wrong type or bad JSON therefore gives a fixed fallback instead of
 * an exception. getAttributes reports the same fallback values under the config keys. One shared
 * default push copy backs both the getter and that map.
 */
package remoteconfig

import app.config.RemoteConfig
import app.home.banner2.HomeScreenBanner
import app.home.banner2.NewContentNotification
import app.home.banner2.QuaroliaContentBanner
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import logging.Logger

class AppRemoteConfigImpl(private val config: RemoteConfig) : AppRemoteConfig {

    override val isNewHintEnabled: Boolean
        get() {
            return runCatching {
                val res = config.getBoolean("android_new_hint_enabled")
                res
            }
                .onFailure { Logger.e(it, "isNewHintsEnabled error") }
                .getOrDefault(false)
        }

    override val inAppUpdateEnabled: Boolean
        get() {
            return runCatching {
                 config.getBoolean("android_in_app_update_enabled")
            }.getOrDefault(false)
        }

    override val homeLayoutBucket: String
        get() {
            return runCatching {
                val res = config.getString("android_home_layout_bucket")
                Logger.d("received from config: $res")
                // An empty string and any failure both collapse to bucket "a".
                res.ifEmpty { "a" }
            }.getOrDefault("a")
        }

    override val homeScreenBanners: List<HomeScreenBanner>
        get() {
            return runCatching {
                // Decodes a JSON array. One malformed element fails the whole list, which gives
                // emptyList rather than a partial result.
                Json.decodeFromString(ListSerializer(HomeScreenBanner.serializer()), config.getString("android_home_screen_banners"))
            }.getOrElse {
                emptyList()
            }
        }

    /**
     * This property is not part of AppRemoteConfig, so it is only reachable through this class. An
     * empty title becomes null, as does any read failure.
     */
    val subscriptionButtonText: String?
        get() {
            return runCatching {
                val text = config.getString("android_main_pro_button_title")
                Logger.d("received from config: $text")
                text.ifEmpty { null }
            }.onFailure {
                Logger.e(it, "getSubscriptionButtonText error")
            }.getOrNull()
        }

    override val subscriptionVariant: Int
        get() {
            return runCatching {
                val count = config.getLong("android_app_start_count")
                Logger.d("android_app_start_subscription_config: $count")
                count
            }.getOrElse { -1L }
                .let {
                    when (it) {
                        1L -> 1
                        2L -> 2
                        else -> 3
                    }
                }
        }

    override val voiceoverBanner: QuaroliaContentBanner?
        get() {
            return runCatching {
                // Returns null on missing or undecodable JSON, so callers must handle an absent
                // banner.
                Json.decodeFromString<QuaroliaContentBanner>(config.getString("android_voiceover_banner"))
            }.getOrNull()
        }

    override val newContentPushCopy: NewContentNotification
        get() {
            return runCatching {
                Json.decodeFromString<NewContentNotification>(config.getString("android_new_content_push_copy"))
            }.getOrDefault(defaultPushCopy)
        }

    /**
     * These values mirror the getters' fallbacks. For example, -1L for the start count is turned
     * into 3 by subscriptionVariant.
     */
    override fun getAttributes(): Map<String, Any> {
        return mapOf(
            "android_home_layout_bucket" to "a",
            "android_new_hint_enabled" to false,
            "android_home_screen_banners" to emptyList<HomeScreenBanner>(),
            "android_new_content_push_copy" to defaultPushCopy,
            "android_app_start_count" to -1L,
            "android_in_app_update_enabled" to false
        )
    }

    companion object {
        private val defaultPushCopy = NewContentNotification()
    }
}
