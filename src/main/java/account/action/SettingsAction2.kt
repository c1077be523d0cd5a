/*
 * Lists the events the settings screen can send as UI events, covering screen opening, rating and
 * review, sharing, purchases and subscription, data clearing, links, support contact, menu
 * navigation and link failures. Objects carry no data, while the classes carry what handling
 * needs, such as a rating, a failure cause or a subscription outcome.
 */
package account.action

import app.presentation.base.Tab
import app.presentation.contract.UiEvent

sealed interface SettingsAction2 : UiEvent {
    data object ScreenOpened : SettingsAction2

    data object RateApp : account.action.SettingsAction2

    data object ShareApp : account.action.SettingsAction2

    data object RestorePurchases : account.action.SettingsAction2

    data object ClearData : SettingsAction2

    data object ReviewDismissed : account.action.SettingsAction2

    data object RequestReview : account.action.SettingsAction2

    data object SubscribeClicked : account.action.SettingsAction2

    /**
     * The review text is nullable, so a rating can be sent without any written text.
     */
    data class SubmitReview(val rate: Int, val reviewText: String?) : SettingsAction2

    /**
     * The default target lets the event be sent without naming a page.
     */
    data class ShowPrivacyPolicy(val url: String = "https://vendor.example/privacy.html") : account.action.SettingsAction2

    data class ShowTermsOfUse(val url: String = "https://vendor.example/terms.html") : account.action.SettingsAction2

    data class ContactSupport(val email: String = "hi@vendor.example") : SettingsAction2

    data class MenuItemClicked(val menuItem: Tab) : account.action.SettingsAction2

    data class CantOpenUrl(val throwable: Throwable) : account.action.SettingsAction2

    data class OnSubscriptionResult(val didUserSubscribed: Boolean) : account.action.SettingsAction2
}
