/*
 * Acts as a state reducer that ignores its input and returns the captured Result with
 * displayExitPopup set to false.
 */
package animate.presentation

import export.ExportState

internal class ResetStateLambda(
    val state: ExportState.Result,
) : Function1<ExportState, ExportState> {
    override fun invoke(it: ExportState): ExportState {
        return state.copy(
            displayExitPopup = false
        )
    }
}
