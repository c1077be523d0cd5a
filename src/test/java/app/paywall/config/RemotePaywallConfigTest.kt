/*
 * Feeds RemotePaywallConfig a map-backed RemoteConfig and checks the results: onboarding JSON is
 * decoded into its config, keys with no value give the default config, and the subscription source
 * picks the config key name and the close-button delay. The alignment string maps to a Boundary.
 */
package app.paywall.config

import app.config.RemoteConfig
import app.config.firebase.UnitMappedFlow
import app.config.value.ConfigValue
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import revive.app.feature.subscription.presentation.SubscriptionSource
import subscription.Boundary

/** Paywall (job 20): which config, close-button delay and alignment the remote values pick. */
@RunWith(RobolectricTestRunner::class)
class RemotePaywallConfigTest {

    /**
     * Missing string keys read as "" and missing long keys as 0. getSource throws, so any use of
     * it fails the test.
     */
    private class Values(val strings: Map<String, String>, val longs: Map<String, Long>) : RemoteConfig {
        override fun getSource(): UnitMappedFlow = throw UnsupportedOperationException()
        override fun getAll(): Map<String, ConfigValue> = emptyMap()
        override suspend fun ensureFetched(timeout: Long) = true
        override fun getString(key: String) = strings[key].orEmpty()
        override fun getBoolean(key: String) = false
        override fun getDouble(key: String) = 0.0
        override fun getLong(key: String) = longs[key] ?: 0L
    }

    /**
     * trimMargin strips each line's leading "|". The preselected id matches the single
     * subscription's id.
     */
    private val onboardingJson = """{"background_url":null,"screen_name":"ob","title":"T","subtitle":null,
        |"preselected_subscription_id":"a_1w","subscriptions":[{"id":"a_1w","title":"W","subtitle":"s",
        |"button_title":"Go","is_best_value":true}]}""".trimMargin()

    private val config = RemotePaywallConfig(
        Values(
            strings = mapOf(
                "android_onboarding_subscription_config" to onboardingJson,
                "android_paywall_cross_alignment" to "START",
            ),
            longs = mapOf("android_onboarding_paywall_cross_delay" to 7L, "android_cross_delay" to -1L),
        )
    )

    @Test
    fun remoteConfigIsDecodedAndABadOneFallsBackToTheDefault() {
        assertEquals("ob", config.getOnboardingConfig().screenName)
        // The JSON id field is read back as the subscription's sku.
        assertEquals("a_1w", config.getOnboardingConfig().subscriptions.single().sku)
        // No value is set for this config's key, so it reads "" and the test expects the default
        // config.
        val fallback = config.getMainProButtonConfig()
        assertEquals(RemotePaywallConfig.defaultConfig, fallback)
        // The default preselects its own first subscription.
        assertEquals(fallback.preselectedSubscriptionId, fallback.subscriptions.first().sku)
        // This config also has no value set, and one subscription is expected.
        assertEquals(1, config.getNRevivesPromoConfig().subscriptions.size)
    }

    @Test
    fun sourcePicksConfigKeyDelayAndAlignment() {
        assertEquals("android_remove_ads_config", config.getConfigName(SubscriptionSource.RemoveAds))
        // A deeplink source uses the key it carries as the config name.
        assertEquals("promo_key", config.getConfigName(SubscriptionSource.Deeplink("promo_key")))
        // The full onboarding source reads the onboarding delay key, which is 7.
        assertEquals(7L, config.getCrossDelay(SubscriptionSource.Onboarding(full = true)))
        // Home reads android_cross_delay, and its -1 comes back unchanged.
        assertEquals(-1L, config.getCrossDelay(SubscriptionSource.Home))
        // The string "START" maps to Boundary.Start.
        assertEquals(Boundary.Start, config.getCrossAlignment())
    }
}
