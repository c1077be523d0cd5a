/*
 * A state reducer that stops playback of the recorded clip and rewinds its progress to zero, then
 * rebuilds the captured recorder screen. The previous state argument is not read.
 */
package quarolia.ui

import app.recorder.RecorderState
import preview.state.PreviewState

class ResetRecordingStateUpdater(
    private val state: PreviewState.DisplayRecorder,
    private val recordingState: RecorderState.DisplayRecorded,
) : (PreviewState) -> PreviewState {
    override fun invoke(previousPreviewState: PreviewState): PreviewState {
        val updatedRecordingState = recordingState.copy(
            isPlaying = false,
            audioProgressMs = 0L,
        )
        return state.copy(recorderState = updatedRecordingState)
    }
}
