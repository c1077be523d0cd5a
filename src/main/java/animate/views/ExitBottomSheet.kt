package animate.views

import androidx.compose.runtime.Composable
import bottomsheet.ResultCallback
import bottomsheet.Sheet

class ExitBottomSheet : Sheet<ExitPopupAction, Unit> {
    /**
     * While this is null, taps in the popup are silently ignored.
     */
    var onAction: ResultCallback<ExitPopupAction>? = null

    @Composable
    override fun Display() {
        ExitPopup(
            onConfirm = { onAction?.onResult(ExitPopupAction.ExitConfirm) },
            onDismiss = { onAction?.onResult(ExitPopupAction.ExitDismiss) },
            onCancel = { onAction?.onResult(ExitPopupAction.ExitCancel) },
        )
    }

    /**
     * Reads onAction on each access, so reassigning it changes the callback.
     */
    override val callback: ResultCallback<ExitPopupAction>?
        get() = onAction
}
