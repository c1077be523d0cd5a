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
        // The callbacks are passed by position, so reordering ExitPopup's parameters would swap
        // them.
        ExitPopup(onExitConfirm, onDismiss, onCancel, modifier)
    }
}
