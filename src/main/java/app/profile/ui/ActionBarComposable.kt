package app.profile.ui

import androidx.compose.runtime.Composable
import app.ui.composable.SettingsButton
import revive.app.feature.profile.presentation.ProfileViewModel

/**
 * Action bar content for the profile screen: a settings button that resets the menu.
 */
internal class ActionBarComposable(private val viewModel: ProfileViewModel) {

    @Composable
    operator fun invoke() {
        // Each composition builds a new ResetEventAction around the same view model.
        SettingsButton(onClick = ResetEventAction(viewModel))
    }
}
