package animate.views

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ExitBottomSheetUpdater(
    private val onExitConfirm: () -> Unit,
    private val onDismiss: () -> Unit,
    private val onCancel: () -> Unit,
    private val modifier: Modifier,
) {
    @Composable
    operator fun invoke() {
        // Bound by name as ExitBottomSheet binds them: the close button cancels, "Cancel" confirms
        // staying and "Exit now" dismisses the screen.
        ExitPopup(onClose = onCancel, onConfirm = onExitConfirm, onDismiss = onDismiss, modifier = modifier)
    }
}
