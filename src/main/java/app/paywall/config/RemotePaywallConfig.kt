/*
 * Implements PaywallConfig over RemoteConfig, reading one remote key on every call and caching
 * nothing here. Subscription configs are stored as JSON strings and decoded into
 * SubscriptionConfig with kotlinx.serialization. Any decode failure is logged through Timber and
 * replaced by the shared defaultConfig from the companion object. Delays, flags and the alignment
 * are read with typed getters, and getAttributes lists default values for those scalar keys.
 * getConfigName maps a SubscriptionSource to a key, and getConfig resolves that key with the same
 * decode-or-default rule.
 */
package app.paywall.config

import app.config.RemoteConfig
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import revive.app.feature.subscription.presentation.SubscriptionSource
import subscription.Boundary
import subscription.ReviveSubscription
import subscription.SubscriptionConfig

class RemotePaywallConfig(
    val remoteConfig: RemoteConfig
) : PaywallConfig {

    /**
     * Defaults are listed only for the scalar keys. None of the JSON subscription-config keys
     * appears here, so for those keys the getters below fall back to defaultConfig only when the
     * stored string fails to decode.
     */
    override fun getAttributes(): Map<String, Any> {
        return mapOf(
            "android_cross_delay" to -1L,
            "android_n_revives_promo_enabled" to false,
            "android_new_paywall_design_enabled" to false,
            "android_onboarding_paywall_cross_delay" to 7L,
            "android_paywall_cross_alignment" to Boundary.End,
            "android_pro_content_result_paywall_enabled" to false,
        )
    }

    override fun getRevivesPromoEnabled(): Int {
        return remoteConfig.getLong("android_n_revives_promo_enabled").toInt()
    }

    override fun getCrossAlignment(): Boundary {
        val string = remoteConfig.getString("android_paywall_cross_alignment")

        // Matching ignores case, so "END", "End" and "end" all give Boundary.End.
        return when (string.lowercase()) {
            "end" -> Boundary.End
            "start" -> Boundary.Start
            else -> {
                timber.log.Timber.e("Invalid cross alignment: $string, returning default")
                Boundary.End
            }
        }
    }

    override fun getMainProButtonConfig(): SubscriptionConfig {
        // runCatching sends any exception from the read or the decode, such as malformed JSON, to
        // the fallback branch. With the default Json settings, a payload that carries a field
        // SubscriptionConfig does not declare also fails and yields defaultConfig. The other
        // SubscriptionConfig getters follow this same pattern, each with its own key.
        return runCatching {
            Json.decodeFromString<SubscriptionConfig>(remoteConfig.getString("android_main_pro_button_config"))
        }.getOrElse {
            timber.log.Timber.e(it, "can't decode subscription config, returning default")
            defaultConfig
        }
    }

    override fun getFantomasMultifaceConfig(): SubscriptionConfig {
        return runCatching {
            Json.decodeFromString<SubscriptionConfig>(remoteConfig.getString("android_fantomas_multiface_subscription_config"))
        }.getOrElse {
            timber.log.Timber.e(it, "can't decode subscription config, returning default")
            defaultConfig
        }
    }

    override fun getAddIntroConfig(): SubscriptionConfig {
        return runCatching {
            Json.decodeFromString<SubscriptionConfig>(remoteConfig.getString("android_add_intro_subscription_config"))
        }.getOrElse {
            timber.log.Timber.e(it, "can't decode subscription config, returning default")
            defaultConfig
        }
    }

    override fun getNRevivesPromoConfig(): SubscriptionConfig {
        // Fallback offers only the first subscription of the general default
        val defaultConfig = SubscriptionConfig(
            screenName = "10_reface_promo",
            title = null,
            subtitle = null,
            preselectedSubscriptionId = defaultConfig.preselectedSubscriptionId,
            subscriptions = listOf(defaultConfig.subscriptions.first())
        )
        // Unlike the other getters, a failed decode here returns the local single-subscription
        // fallback built above, with its own screen name and no title or subtitle. It does not
        // return the two-entry companion default.
        return runCatching {
            Json.decodeFromString<SubscriptionConfig>(remoteConfig.getString("android_n_revives_promo_subscription_config"))
        }.getOrElse {
            timber.log.Timber.e(it, "can't decode subscription config, returning default")
            defaultConfig
        }
    }

    override fun getProCategoryConfig(): SubscriptionConfig {
        return runCatching {
            Json.decodeFromString<SubscriptionConfig>(remoteConfig.getString("android_pro_category_subscription_config"))
        }.getOrElse {
            timber.log.Timber.e(it, "can't decode subscription config, returning default")
            defaultConfig
        }
    }

    override fun getZombieEffectConfig(): SubscriptionConfig {
        return runCatching {
            Json.decodeFromString<SubscriptionConfig>(remoteConfig.getString("android_zombie_effect_subscription_config"))
        }.getOrElse {
            timber.log.Timber.e(it, "can't decode subscription config, returning default")
            defaultConfig
        }
    }

    override fun getZenrevelConfig(): SubscriptionConfig {
        return runCatching {
            Json.decodeFromString<SubscriptionConfig>(remoteConfig.getString("android_zenrevel_subscription_config"))
        }.getOrElse {
            timber.log.Timber.e(it, "can't decode subscription config, returning default")
            defaultConfig
        }
    }

    /**
     * Onboarding is matched with is, so every Onboarding instance reads the onboarding key, listed
     * as 7 in getAttributes. Every other source shares android_cross_delay, listed as -1.
     */
    override fun getCrossDelay(source: SubscriptionSource): Long {
        return remoteConfig.getLong(
            when(source) {
                is SubscriptionSource.Onboarding -> "android_onboarding_paywall_cross_delay"
                else -> "android_cross_delay"
            }
        )
    }

    override fun getAvailableProductSkus(): List<String>? {
        // A JSON array of strings is expected; for example ["a","b"] gives a two-element list.
        // Anything else is logged and turns into an empty list, so this implementation returns a
        // list even on failure.
        return try {
            Json.decodeFromString<List<String>>(remoteConfig.getString("android_experiment_products_list"))
        } catch (t: Throwable) {
            timber.log.Timber.e(t, "getAvailableProductSkus")
            emptyList()
        }
    }

    override fun getAvailableSubscriptionSkus(): List<String>? {
        // Uses the same decoding and empty-list fallback as getAvailableProductSkus, applied to
        // the subscription SKU key.
        return try {
            Json.decodeFromString<List<String>>(remoteConfig.getString("android_experiment_subscriptions_list"))
        } catch (t: Throwable) {
            timber.log.Timber.e(t, "getAvailableSubscriptionSkus")
            emptyList()
        }
    }

    /**
     * Evaluated on each access through the getter rather than stored; getAttributes lists false
     * for this key.
     */
    override val isProContentResultPaywallEnabled get() = remoteConfig.getBoolean("android_pro_content_result_paywall_enabled")

    override fun getOnboardingConfig(): SubscriptionConfig {
        return runCatching {
            Json.decodeFromString<SubscriptionConfig>(remoteConfig.getString("android_onboarding_subscription_config"))
        }.getOrElse {
            timber.log.Timber.e(it, "can't decode subscription config, returning default")
            defaultConfig
        }
    }

    override fun getStartAppConfig(): SubscriptionConfig {
        return runCatching {
            Json.decodeFromString<SubscriptionConfig>(remoteConfig.getString("android_start_app_subscription_config"))
        }.getOrElse {
            timber.log.Timber.e(it, "can't decode subscription config, returning default")
            defaultConfig
        }
    }

    override fun getSettingsUpgradeConfig(): SubscriptionConfig {
        return runCatching {
            Json.decodeFromString<SubscriptionConfig>(remoteConfig.getString("android_settings_upgrade_topro_config"))
        }.getOrElse {
            timber.log.Timber.e(it, "can't decode subscription config, returning default")
            defaultConfig
        }
    }

    /**
     * The keys returned here are passed to getConfig. Several sources share one key: ProMotion,
     * ProCategory, MultiFace and both WithResult variants use the multiface config. Quarolia and
     * QuaroliaWithResult use the zenrevel config.
     */
    override fun getConfigName(source: SubscriptionSource): String {
        // The when has no else branch, so a new SubscriptionSource subtype will not compile until
        // it is mapped here. Deeplink returns the key the source carries, so any key name can
        // reach getConfig that way.
        return when(source) {
            is SubscriptionSource.Onboarding -> "android_onboarding_subscription_config"
            SubscriptionSource.AppLaunch -> "android_start_app_subscription_config"
            SubscriptionSource.Settings2 -> "android_settings_upgrade_topro_config"
            SubscriptionSource.Home -> "android_main_pro_button_config"
            SubscriptionSource.Welbebex -> "android_fantomas_multiface_subscription_config"
            SubscriptionSource.AddIntro -> "android_add_intro_subscription_config"
            SubscriptionSource.ReviveNPromo -> "android_n_revives_promo_subscription_config"
            SubscriptionSource.MultiFace -> "android_multiface_subscription_config"
            SubscriptionSource.ZombieEffect -> "android_zombie_effect_subscription_config"
            is SubscriptionSource.ProMotion -> "android_multiface_subscription_config"
            is SubscriptionSource.ProCategory -> "android_multiface_subscription_config"
            SubscriptionSource.Quarolia -> "android_zenrevel_subscription_config"
            is SubscriptionSource.ProMotionWithResult -> "android_multiface_subscription_config"
            is SubscriptionSource.QuaroliaWithResult -> "android_zenrevel_subscription_config"
            SubscriptionSource.RemoveAds -> "android_remove_ads_config"
            is SubscriptionSource.Deeplink -> source.configName
        }
    }

    /**
     * This is the generic form of the per-screen getters:
     * getConfig("android_zombie_effect_subscription_config") decodes the same value as
     * getZombieEffectConfig. Any name whose stored value does not decode ends in defaultConfig.
     */
    override fun getConfig(configName: String): SubscriptionConfig {
        return runCatching {
            Json.decodeFromString<SubscriptionConfig>(remoteConfig.getString(configName))
        }.getOrElse {
            timber.log.Timber.e(it, "can't decode subscription config, returning default")
            defaultConfig
        }
    }

    override fun getMultifaceConfig(): SubscriptionConfig {
        return runCatching {
            Json.decodeFromString<SubscriptionConfig>(remoteConfig.getString("android_multiface_subscription_config"))
        }.getOrElse {
            timber.log.Timber.e(it, "can't decode subscription config, returning default")
            defaultConfig
        }
    }

    /**
     * No remote key turns the paywall off, so pro content always goes through the paywall check.
     */
    fun isPaywallDisabled(): Boolean = false

    /**
     * getAttributes lists false for this key.
     */
    override fun getIsNewPaywallDesignEnabled(): Boolean {
        return remoteConfig.getBoolean("android_new_paywall_design_enabled")
    }

    /**
     * SubscriptionSource.RemoveAds resolves to this same key through getConfigName.
     */
    override fun getRemoveAdsConfig(): SubscriptionConfig {
        return runCatching {
            Json.decodeFromString<SubscriptionConfig>(remoteConfig.getString("android_remove_ads_config"))
        }.getOrElse {
            timber.log.Timber.e(it, "can't decode subscription config, returning default")
            defaultConfig
        }
    }

    companion object {
        /**
         * This is the shared fallback for every SubscriptionConfig getter and the base of the
         * promo fallback, which takes the first entry, so the subscriptions list must stay
         * non-empty. preselectedSubscriptionId names the first entry's SKU, and the promo fallback
         * copies both the id and that entry, so the two stay consistent only while the preselected
         * item is listed first.
         */
        val defaultConfig = SubscriptionConfig(
            screenName = "flex_price_paywall",
            title = "Subscribe to get unlimited experience",
            subtitle = "Exclusive sounds.\nNo watermark.\nNo ads.",
            preselectedSubscriptionId = "revive.inapp.pro.lt_wotrial_27.99",
            subscriptions = listOf(
                ReviveSubscription(
                    sku = "revive.inapp.pro.lt_wotrial_27.99",
                    title = "Lifetime",
                    subtitle = "Pay once use 4ever",
                    isBestValue = true
                ),
                ReviveSubscription(
                    sku = "revive.sub.pro.1w_wotrial_1.99",
                    title = "Weekly",
                    subtitle = "Good to start",
                    isBestValue = false
                ),
            )
        )
    }
}
