/*
 * Handles the result of the exit bottom sheet by closing the sheet and, in most cases, turning the
 * chosen ExitPopupAction into an ExitEvent for AnimateViewModel. A dismissal without a choice
 * sends CancelExit instead. Only ExitCancel reads the permission state.
 */
@file:OptIn(com.google.accompanist.permissions.ExperimentalPermissionsApi::class)

package animate.presentation

import animate.views.ExitPopupAction
import bottomsheet.ResultCallback
import bottomsheet.SheetController
import export.ExitEvent
import revive.app.feature.animate.presentation.AnimateViewModel

internal class ActionHandler(
    val sheetController: SheetController,
    val permissions: com.google.accompanist.permissions.MultiplePermissionsState,
    val model: AnimateViewModel,
) : ResultCallback<ExitPopupAction> {
    override fun onResult(result: ExitPopupAction) {
        // Runs before the mapping, so the sheet closes even for ExitConfirm, which returns early
        // and sends no event.
        sheetController.hide()
        val event = when (result) {
            ExitPopupAction.ExitConfirm -> return
            ExitPopupAction.ExitDismiss -> ExitEvent.ConfirmExit
            // The event carries whether every requested permission is granted at the moment of the
            // choice.
            ExitPopupAction.ExitCancel -> ExitEvent.SaveBeforeExit(permissions.allPermissionsGranted)
        }
        model.sendEvent(event)
    }

    override fun onDismiss() {
        model.sendEvent(ExitEvent.CancelExit)
    }
}
