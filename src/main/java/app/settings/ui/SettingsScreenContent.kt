/*
 * Lays out the settings screen in a Box: a scrolling list of settings items and card sections, an
 * optional clear-data dialog, a back button at the top left and a snackbar bar at the bottom. The
 * list and dialog appear only while the view state is DisplaySettings, and the back button and bar
 * show in every state. Dialog visibility is a MutableState held outside this class and handed to
 * ClearDataDialog.
 */
package app.settings.ui

import account.action.ViewState
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.elverix.compose.BackIconButton
import navigation.AppNavigator
import revive.app.feature.settings.ui.vm.SettingsViewModel
import snackbar.SettingsBottomBar
import snackbar.SnackbarHostState

internal class SettingsScreenContent(
    private val uiState: State<ViewState>,
    private val showDialog: MutableState<Boolean>,
    private val viewModel: SettingsViewModel,
    private val refresher: AppNavigator,
    private val bottomBar: SnackbarHostState,
) {
    @Composable
    operator fun BoxScope.invoke(bottomPadding: Dp) {
        // Reading uiState.value here recomposes this content whenever the view state changes.
        val state = uiState.value
        // The check smart-casts state, so its sections can be read below.
        if (state is ViewState.DisplaySettings) {
            LazyColumn(
                modifier = Modifier.fillMaxHeight(),
                contentPadding = PaddingValues(
                    top = 56.dp, bottom = bottomPadding,
                ),
            ) {
                item {
                    SettingsListItemContent(state, viewModel)
                }
                item {
                    SettingsCardsSection(state.sections, viewModel::sendEvent)
                }
            }

            // Reading showDialog.value recomposes this content when the dialog is opened or
            // closed.
            if (showDialog.value) {
                ClearDataDialog(showDialog, viewModel)
            }
        }
        // Placed after the list, so it draws on top of it.
        BackIconButton(
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(16.dp),
            onClick = {
                refresher.navigateUp()
            },
        )

        SettingsBottomBar(
            bottomBar,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .navigationBarsPadding(),
        )
    }
}
