package revive.app.feature.subscription.presentation

import kotlinx.serialization.Serializable

/**
 * Where the paywall was opened from. It picks the paywall config and the close-button delay, and
 * its [value] is the source name sent with analytics and returned in [SubscriptionResult].
 * Serialized to JSON as the route argument of the subscription screen.
 *
 * The settings screen uses [Settings2]; the multi-face lock of image processing uses [MultiFace].
 */
@Serializable
sealed class SubscriptionSource {
    abstract val value: String

    @Serializable
    data class Onboarding(val full: Boolean) : SubscriptionSource() {
        override val value: String get() = "onboarding"
    }

    @Serializable
    data object AppLaunch : SubscriptionSource() {
        override val value: String get() = "app_launch"
    }

    @Serializable
    data object Settings2 : SubscriptionSource() {
        override val value: String get() = "settings"
    }

    @Serializable
    data object Home : SubscriptionSource() {
        override val value: String get() = "main_pro_button"
    }

    @Serializable
    data object Welbebex : SubscriptionSource() {
        override val value: String get() = "fantomas_multiface"
    }

    @Serializable
    data object AddIntro : SubscriptionSource() {
        override val value: String get() = "add_intro"
    }

    @Serializable
    data object ReviveNPromo : SubscriptionSource() {
        override val value: String get() = "n_revives_promo"
    }

    @Serializable
    data object MultiFace : SubscriptionSource() {
        override val value: String get() = "multiface"
    }

    @Serializable
    data object ZombieEffect : SubscriptionSource() {
        override val value: String get() = "zombie_effect"
    }

    @Serializable
    data class ProMotion(
        val id: Long,
        val title: String,
        val categoryId: Long?,
        val categoryTitle: String?,
    ) : SubscriptionSource() {
        override val value: String get() = "pro_motion"
    }

    @Serializable
    data class ProCategory(val id: Long, val title: String) : SubscriptionSource() {
        override val value: String get() = "pro_category"
    }

    @Serializable
    data class ProMotionWithResult(
        val id: Long,
        val categoryId: Long?,
        val title: String? = null,
    ) : SubscriptionSource() {
        override val value: String get() = "pro_motion_with_result"
    }

    @Serializable
    data object Quarolia : SubscriptionSource() {
        override val value: String get() = "zenrevel"
    }

    @Serializable
    data object QuaroliaWithResult : SubscriptionSource() {
        override val value: String get() = "zenrevel_with_result"
    }

    @Serializable
    data object RemoveAds : SubscriptionSource() {
        override val value: String get() = "remove_ads"
    }

    /** Opened by a deep link that names its own remote-config key. */
    @Serializable
    data class Deeplink(val configName: String) : SubscriptionSource() {
        override val value: String get() = "deeplink"
    }
}
