/*
 * Defines the sealed set of user intents a settings screen can emit, each one a BaseAction. Being
 * sealed lets a handler `when` over them exhaustively. Most entries are payload-free objects. The
 * data classes carry the value the handler needs, such as an account id, a support email or a
 * navigation destination.
 */
package account.action

import app.destinations.UnitDestination
import app.presentation.contract.BaseAction

sealed interface SettingsAction : BaseAction {

    data class CopyAccountId(val uuid: String) : SettingsAction

    object Close : SettingsAction

    data class ContactSupport(val email: String) : SettingsAction

    object Back : SettingsAction

    /**
     * popUpFromBackstack is true whenever the caller omits it.
     */
    data class NavigateToScreen(
        val destination: UnitDestination,
        val popUpFromBackstack: Boolean = true,
    ) : SettingsAction


    /**
     * Groups the actions that carry a url, so a handler can read url without matching each type;
     * ShowTermsOfUse and ShowPrivacyPolicy are its two implementers here.
     */
    sealed interface UrlAction : SettingsAction {
        val url: String
    }

    object OpenHelp : SettingsAction

    data class ShowTermsOfUse(override val url: String) : SettingsAction, UrlAction

    data class ShowPrivacyPolicy(override val url: String) : SettingsAction, UrlAction

    object OpenLicenses : SettingsAction

    object ShareApp : SettingsAction

    object RateApp : SettingsAction

    object Logout : SettingsAction

    object DeleteAccount : SettingsAction

    object Dismiss : SettingsAction

    object Refresh : SettingsAction

    object Retry : SettingsAction
}
