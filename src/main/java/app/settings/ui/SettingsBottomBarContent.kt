/*
 * Draws the settings screen's bottom navigation bar at the bottom centre of its Box, with the
 * profile tab always selected. Menu and subscribe clicks become SettingsAction2 events sent to the
 * view model.
 */
package app.settings.ui

import account.action.SettingsAction2
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.presentation.base.BottomNavigationBar
import app.presentation.base.Tab
import revive.app.feature.settings.ui.vm.SettingsViewModel

internal class SettingsBottomBarContent(
    private val viewModel: SettingsViewModel,
) {
    /**
     * Declared as a BoxScope extension so the bar can use align.
     */
    @Composable
    operator fun BoxScope.invoke() {
        BottomNavigationBar(
            onMenuItemClick = { item ->
                viewModel.sendEvent(SettingsAction2.MenuItemClicked(item))
            },
            onZenreVelClick = {
                viewModel.sendEvent(SettingsAction2.SubscribeClicked)
            },
            selectedMenuItem = Tab.ProfileTab,
            modifier = Modifier.align(Alignment.BottomCenter),
        )
    }
}
