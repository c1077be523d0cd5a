/*
 * Cancels and clears the view model's recording job unless the given state is a recorder screen
 * showing a finished recording.
 */
package quarolia.ui

import app.recorder.RecorderState
import preview.state.PreviewState
import revive.app.feature.quarolia.main.presentation.QuaroliaViewModel

class CancelRecordingCoroutine(
    private val state: PreviewState,
    private val viewModel: QuaroliaViewModel
) {
    fun execute() {
        val isDisplayRecorder = state is PreviewState.DisplayRecorder
        val displayRecorder = state as? PreviewState.DisplayRecorder
        // The !! cannot fail because && short-circuits once isDisplayRecorder is false.
        val isDisplayRecorded =
            isDisplayRecorder && displayRecorder!!.recorderState is RecorderState.DisplayRecorded
        // The job only lives while a recorded clip is shown
        if (!isDisplayRecorded) {
            viewModel.recordingJob?.cancel(null)
            viewModel.recordingJob = null
        }
    }
}
