/*
 * Shows the pro user card for the settings screen and decides what a tap on it does, based on the
 * subscription state.
 */
package app.settings.ui

import account.action.SettingsAction2
import account.action.SubscriptionState
import account.action.ViewState
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import logging.Logger
import revive.app.feature.settings.ui.vm.SettingsViewModel

@Composable
fun SettingsListItemContent(
    item: ViewState,
    viewModel: SettingsViewModel,
) {
    // The cast requires a DisplaySettings state; any other ViewState throws here.
    val uiState = (item as ViewState.DisplaySettings)
    ProUserCard(
        uiState.subscriptionState,
        uiState.bannerConfig,
        {
            // A tap while subscribed is only logged; a tap while not subscribed sends RateApp to
            // the view model.
            when (it) {
                is SubscriptionState.Subscribed -> Logger.log("click on subscription in subscribed state")
                SubscriptionState.NotSubscribed -> viewModel.sendEvent(SettingsAction2.RateApp)
            }
        },
        modifier = Modifier.padding(horizontal = 16.dp).fillMaxSize(),
    )
}
