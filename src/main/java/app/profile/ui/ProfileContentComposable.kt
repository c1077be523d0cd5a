package app.profile.ui

import androidx.compose.runtime.Composable
import app.elverix.compose.BackIconButton
import revive.app.feature.profile.presentation.ProfileViewModel

/**
 * Back button content for the profile screen, wired to refresh this view model.
 */
internal class ProfileContentComposable(private val viewModel: ProfileViewModel) {

    @Composable
    operator fun invoke() {
        // Each composition builds a new RefreshProfileAction around the same view model.
        BackIconButton(onClick = RefreshProfileAction(viewModel))
    }
}
