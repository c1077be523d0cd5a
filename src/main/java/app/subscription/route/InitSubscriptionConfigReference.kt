/*
 * Picks the subscription config for the paywall from the view model's current source. Each call
 * reads source and config afresh and maps the source to one getter on config. Deeplink sources are
 * looked up by their own configName, and any source with no branch here throws.
 */
package app.subscription.route

import revive.app.feature.subscription.presentation.BillingViewModel
import revive.app.feature.subscription.presentation.SubscriptionSource
import subscription.SubscriptionConfig

class InitSubscriptionConfigReference(val baseVM: BillingViewModel) : () -> SubscriptionConfig {

    override fun invoke() : SubscriptionConfig {
        val source = baseVM.source
        val config = baseVM.config
        // The first matching branch wins. ProMotion variants and ProCategory share
        // proCategoryConfig, while Quarolia and QuaroliaWithResult share zenrevelConfig.
        return when {
            // An is check matches any Onboarding instance whatever its properties, while each ==
            // check needs equality with that exact value.
            source is SubscriptionSource.Onboarding -> config.getOnboardingConfig()
            source == SubscriptionSource.RemoveAds -> config.getRemoveAdsConfig()
            source == SubscriptionSource.Settings2 -> config.getSettingsUpgradeConfig()
            source == SubscriptionSource.AppLaunch -> config.getStartAppConfig()
            source == SubscriptionSource.Home -> config.getMainProButtonConfig()
            source is SubscriptionSource.ProMotion || source is SubscriptionSource.ProMotionWithResult -> config.getProCategoryConfig()
            source is SubscriptionSource.ProCategory -> config.getProCategoryConfig()
            source == SubscriptionSource.MultiFace -> config.getMultifaceConfig()
            source == SubscriptionSource.ZombieEffect -> config.getZombieEffectConfig()
            source == SubscriptionSource.Quarolia || source is SubscriptionSource.QuaroliaWithResult -> config.getZenrevelConfig()
            source == SubscriptionSource.Welbebex -> config.getFantomasMultifaceConfig()
            source == SubscriptionSource.ReviveNPromo -> config.getNRevivesPromoConfig()
            source == SubscriptionSource.AddIntro -> config.getAddIntroConfig()
            // This is the only branch that passes data from the source into the lookup, so two
            // Deeplink sources with different configName values can give different configs.
            source is SubscriptionSource.Deeplink -> config.getConfig(source.configName)
            else -> throw NoWhenBranchMatchedException()
        }
    }

}
