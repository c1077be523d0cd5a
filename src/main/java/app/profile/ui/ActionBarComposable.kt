package app.profile.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import composable.settingsButton
import revive.app.feature.profile.presentation.ProfileViewModel

/**
 * Action bar content for the profile screen. Skips recomposition when unchanged; otherwise draws a
 * settings button that resets the menu.
 */
internal class ActionBarComposable(private val viewModel: ProfileViewModel) :
    Function3<RowScope, Composer, Int, Unit> {

    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        // Nothing to redraw when the inputs are unchanged and skipping is allowed
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Trace start and end share this check so each start gets its end.
            if (isTraceInProgress()) {
                traceEventStart(
                    1827214414, changed, -1,
                    "revive.app.feature.profile.presentation.ProfileScreen.<anonymous>.<anonymous>.<anonymous> (ProfileScreen.kt:68)"
                )
            }
            // Each composition builds a new ResetEventAction around the same view model.
            settingsButton(0, 1, composer, null, ResetEventAction(viewModel))
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
