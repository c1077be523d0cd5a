/*
 * State reducer that ignores its input and returns a copy of the captured recorder state. The copy
 * has the recorder reset to Idle(null), and previousState is the view model's state at call time.
 */
package quarolia.ui

import app.recorder.RecorderState
import preview.state.PreviewState
import revive.app.feature.quarolia.main.presentation.QuaroliaViewModel

internal class ViewModelStateUpdate(
    private val state: PreviewState.DisplayRecorder,
    private val viewModel: QuaroliaViewModel
): (PreviewState) -> PreviewState {
    override fun invoke(currentState: PreviewState): PreviewState {
        return state.copy(
            recorderState = RecorderState.Idle(null),
            previousState = viewModel.state.value
        )
    }
}
