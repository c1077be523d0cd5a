/*
 * Settings screen state: either empty, or subscription status together with the menu sections and
 * a banner configuration that may be null.
 */
package account.action

import app.presentation.contract.UiState
import app.settings.data.SettingsSection
import settings.banner.SettingsBannerConfig

sealed interface ViewState : UiState {
    data object EmptyState : ViewState

    data class DisplaySettings(
        val subscriptionState: account.action.SubscriptionState,
        val sections: List<SettingsSection>,
        val bannerConfig: SettingsBannerConfig?,
    ) : ViewState
}
