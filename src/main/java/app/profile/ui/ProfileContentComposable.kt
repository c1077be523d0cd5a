package app.profile.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import components.IconButtons
import revive.app.feature.profile.presentation.ProfileViewModel

/**
 * Back button content for the profile screen. Skips recomposition when unchanged; otherwise draws
 * the button wired to refresh this view model.
 */
internal class ProfileContentComposable(private val viewModel: ProfileViewModel) :
    Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // Nothing to redraw when the inputs are unchanged and skipping is allowed
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Trace start and end share this check so each start gets its end.
            if (isTraceInProgress()) {
                traceEventStart(
                    1661991077, changed, -1,
                    "revive.app.feature.profile.presentation.ProfileScreen.<anonymous>.<anonymous>.<anonymous> (ProfileScreen.kt:65)"
                )
            }
            // Each composition builds a new RefreshProfileAction around the same view model.
            IconButtons.BackIconButton(null, 0L, RefreshProfileAction(viewModel), composer, 0, 3)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
