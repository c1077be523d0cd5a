/*
 * Declares the read side of the paywall settings: subscription configs for each paywall screen,
 * the timing and placement of the cross button, feature switches, and the SKU lists an experiment
 * may offer. A caller either picks a screen-specific getter or turns a SubscriptionSource into a
 * key with getConfigName and passes that key to getConfig.
 */
package app.paywall.config

import app.config.AttributeSource
import revive.app.feature.subscription.presentation.SubscriptionSource
import subscription.Boundary
import subscription.SubscriptionConfig

interface PaywallConfig : AttributeSource {
    fun getRevivesPromoEnabled(): Int
    fun getCrossAlignment(): Boundary
    fun getMainProButtonConfig(): SubscriptionConfig
    fun getFantomasMultifaceConfig(): SubscriptionConfig
    fun getAddIntroConfig(): SubscriptionConfig
    fun getNRevivesPromoConfig(): SubscriptionConfig
    fun getProCategoryConfig(): SubscriptionConfig
    fun getZombieEffectConfig(): SubscriptionConfig
    fun getZenrevelConfig(): SubscriptionConfig
    val isProContentResultPaywallEnabled: Boolean

    fun getCrossDelay(source: SubscriptionSource): Long
    /**
     * Both SKU lists are nullable, so a caller has to handle null as well as an empty list.
     */
    fun getAvailableProductSkus(): List<String>?
    fun getAvailableSubscriptionSkus(): List<String>?

    fun getConfigName(source: SubscriptionSource): String
    fun getConfig(configName: String): SubscriptionConfig


    fun getOnboardingConfig(): SubscriptionConfig
    fun getStartAppConfig(): SubscriptionConfig
    fun getSettingsUpgradeConfig(): SubscriptionConfig
    fun getRemoveAdsConfig(): SubscriptionConfig
    fun getMultifaceConfig(): SubscriptionConfig
    fun getIsNewPaywallDesignEnabled(): Boolean
}
