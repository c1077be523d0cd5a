/*
 * Draws the bottom navigation bar with the home tab selected and wires its click callbacks to
 * handler objects built around the view model. The caller's BoxScope is passed in because
 * Modifier.align only exists inside that scope, and it is used to pin the bar to the bottom
 * centre.
 */
package app.home.screen

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.presentation.base.BottomNavigationBar
import app.presentation.base.Tab
import revive.app.feature.home.presentation.HomeViewModel

internal class HomeScreenContent2(
    private val viewModel: HomeViewModel,
) {
    @Composable
    operator fun invoke(scope: BoxScope) {
        BottomNavigationBar(
            onMenuItemClick = CategoryItemClickHandler(viewModel),
            onZenreVelClick = DismissActionHandler(viewModel),
            selectedMenuItem = Tab.HomeTab,
            modifier = with(scope) { Modifier.align(Alignment.BottomCenter) },
        )
    }
}
