package app.subscription.route

import revive.app.feature.subscription.presentation.BillingViewModel
import revive.app.feature.subscription.presentation.SubscriptionSource
import subscription.SubscriptionConfig

/**
 * Picks the SubscriptionConfig for the current source, reading source and config again on every
 * invoke.
 */
class InitSubscriptionConfigReference(val baseVM: BillingViewModel) : () -> SubscriptionConfig {

    override fun invoke() : SubscriptionConfig {
        val source = baseVM.source
        val config = baseVM.config
        // The first matching branch wins. ProMotion variants and ProCategory share
        // proCategoryConfig, while Quarolia and QuaroliaWithResult share zenrevelConfig.
        return when {
            source is SubscriptionSource.Onboarding -> config.onboardingConfig
            source == SubscriptionSource.RemoveAds -> config.removeAdsConfig
            source == SubscriptionSource.Settings2 -> config.settingsUpgradeConfig
            source == SubscriptionSource.AppLaunch -> config.startAppConfig
            source == SubscriptionSource.Home -> config.mainProButtonConfig
            source is SubscriptionSource.ProMotion || source is SubscriptionSource.ProMotionWithResult -> config.proCategoryConfig
            source is SubscriptionSource.ProCategory -> config.proCategoryConfig
            source == SubscriptionSource.MultiFace -> config.multifaceConfig
            source == SubscriptionSource.ZombieEffect -> config.zombieEffectConfig
            source == SubscriptionSource.Quarolia || source is SubscriptionSource.QuaroliaWithResult -> config.zenrevelConfig
            source == SubscriptionSource.Welbebex -> config.fantomasMultifaceConfig
            source == SubscriptionSource.ReviveNPromo -> config.nRevivesPromoConfig
            source == SubscriptionSource.AddIntro -> config.addIntroConfig
            // A deeplink looks its config up by configName. Any source not listed throws
            // NoWhenBranchMatchedException.
            source is SubscriptionSource.Deeplink -> config.getConfig(source.configName)
            else -> throw NoWhenBranchMatchedException()
        }
    }

}
