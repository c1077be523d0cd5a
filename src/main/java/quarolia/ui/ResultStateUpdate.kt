/*
 * State reducer that ignores its input and always builds DisplayProgress from three values: the
 * view model's current processing result, the current record-permission flag, and the captured
 * state as previousState.
 */
package quarolia.ui

import preview.state.PreviewState
import revive.app.feature.quarolia.main.presentation.QuaroliaViewModel

internal class ResultStateUpdate(
    private val viewModel: QuaroliaViewModel,
    private val state: PreviewState
) : (PreviewState) -> PreviewState {
    override fun invoke(p1: PreviewState): PreviewState {
        val processingResult = viewModel.processingResultHolder.processingResult
        val hasPermission = viewModel.state.value.hasRecordPermission
        return PreviewState.DisplayProgress(
            processingResult = processingResult, hasRecordPermission = hasPermission, previousState = state
        )
    }
}
