package snackbar

import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.dismiss
import androidx.compose.ui.semantics.liveRegion

/**
 * Applies snackbar semantics for the given data.
 */
internal class SnackbarSemanticsLambda(
    private val data: SnackbarData
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // Snackbar is treated as a live region, so when it appears it's automatically
        // announced by a screen reader
        receiver.liveRegion = LiveRegionMode.Polite
        // Dismiss action for accessibility services; returning true reports the action as handled.
        receiver.dismiss {
            data.dismiss(); true
        }
    }
}
