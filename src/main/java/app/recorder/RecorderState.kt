/*
 * Models the recorder as idle with an optional hint, recording with live amplitudes under a
 * duration cap, or showing a recorded file with playback progress.
 */
package app.recorder

import android.net.Uri
import ui.text.UiText

sealed interface RecorderState {
    data class Idle(val hintText: UiText?) : RecorderState
    data class Recording(
        val maxRecordDurationSec: Long,
        val audioData: List<Float>
    ) : RecorderState
    data class DisplayRecorded(
        val audioData: List<Float>,
        val wavFilePath: Uri,
        val isPlaying: Boolean,
        val audioProgressMs: Long,
        val totalDurationMs: Long
    ) : RecorderState
}
