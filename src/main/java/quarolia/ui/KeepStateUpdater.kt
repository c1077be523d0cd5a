/*
 * A state reducer that ignores the previous state and returns the captured recorder screen holding
 * the captured recorded-clip state.
 */
package quarolia.ui

import app.recorder.RecorderState
import preview.state.PreviewState

class KeepStateUpdater(
    private val state: PreviewState.DisplayRecorder,
    private val recordingState: RecorderState.DisplayRecorded,
) : (PreviewState) -> PreviewState {
    override fun invoke(previousPreviewState: PreviewState): PreviewState =
        state.copy(recorderState = recordingState)
}
