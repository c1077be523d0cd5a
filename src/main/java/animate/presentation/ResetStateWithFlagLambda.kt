/*
 * Acts as a state reducer that ignores its input and returns the captured Result with
 * didUserShareOrSaveResult set to true.
 */
package animate.presentation

import export.ExportState

internal class ResetStateWithFlagLambda(
    val state: ExportState.Result,
) : Function1<ExportState, ExportState> {
    override fun invoke(it: ExportState): ExportState {
        return state.copy(
            didUserShareOrSaveResult = true
        )
    }
}
