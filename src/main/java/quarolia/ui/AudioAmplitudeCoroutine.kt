/*
 * Appends one amplitude sample to the waveform of an ongoing recording in the view model's state,
 * replacing the Recording state with one holding the longer waveform.
 */
package quarolia.ui

import app.recorder.RecorderState
import preview.state.PreviewState
import revive.app.feature.quarolia.main.presentation.QuaroliaViewModel

class AudioAmplitudeCoroutine(private val amplitude: Float,
                              private val viewModel: QuaroliaViewModel) {
    fun execute() {
        val currentState = viewModel.state.value
        // Only a recorder screen that is actively recording takes the sample; in any other state
        // the call returns with nothing changed.
        val displayRecorderState = currentState as? PreviewState.DisplayRecorder ?: return
        val recordingState = displayRecorderState.recorderState as? RecorderState.Recording
            ?: return
        // Adding a Float yields a new collection with the sample at the end, and the old state is
        // not modified.
        val updatedWaveform = recordingState.audioData + amplitude
        val updatedRecordingState = RecorderState.Recording(
            maxRecordDurationSec = recordingState.maxRecordDurationSec,
            audioData = updatedWaveform
        )
        viewModel.setState { displayRecorderState.copy(recorderState = updatedRecordingState) }
    }
}
