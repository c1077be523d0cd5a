/*
 * Fits the exit popup to the Sheet contract. Each of the popup's three callbacks becomes one
 * ExitPopupAction, which is sent through the onAction callback.
 */
package animate.views

import androidx.compose.runtime.Composable
import bottomsheet.ResultCallback
import bottomsheet.Sheet

class ExitBottomSheet : Sheet<ExitPopupAction, Unit> {
    /**
     * Stays null until a caller sets it, and while null, popup taps report nothing.
     */
    var onAction: ResultCallback<ExitPopupAction>? = null

    @Composable
    override fun Content() {
        ExitPopup(
            onConfirm = { onAction?.onResult(ExitPopupAction.ExitConfirm) },
            onDismiss = { onAction?.onResult(ExitPopupAction.ExitDismiss) },
            onClose = { onAction?.onResult(ExitPopupAction.ExitCancel) },
        )
    }

    override fun getCallback(): ResultCallback<ExitPopupAction>? = onAction
}
