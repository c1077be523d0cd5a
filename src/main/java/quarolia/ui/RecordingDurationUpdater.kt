/*
 * A state reducer that sets the recorded clip's total duration to the elapsed milliseconds and
 * places the clip in the captured recorder screen. The state passed in is ignored.
 */
package quarolia.ui

import app.recorder.RecorderState
import preview.state.PreviewState

class RecordingDurationUpdater(
    private val state: PreviewState.DisplayRecorder,
    private val recordingState: RecorderState.DisplayRecorded,
    private val elapsedMillis: Long,
) : (PreviewState) -> PreviewState {
    override fun invoke(previousPreviewState: PreviewState): PreviewState {
        val updatedRecordingState = recordingState.copy(
            totalDurationMs = elapsedMillis,
        )
        return state.copy(recorderState = updatedRecordingState)
    }
}
