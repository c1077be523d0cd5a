/*
 * Writes one chunk of recorded samples to the recorder's output stream. A failed read is logged
 * and writes nothing, and a write error is reported back through the recorder's audio flow.
 */
package quarolia.ui

import java.io.IOException
import logging.Logger
import revive.app.feature.quarolia.main.presentation.QuaroliaViewModel

class AudioRecordWriteCoroutine(
    private val value: Result<ShortArray>,
    private val viewModel: QuaroliaViewModel
) {
    suspend fun execute() {
        val exception = value.exceptionOrNull()
        if (exception != null) {
            Logger.e(exception, "audio recorder error")
        }
        val audioData = if (exception == null) value.getOrNull() else null
        if (audioData != null) {
            val recorder = viewModel.audioRecorder
            try {
                // Each short becomes two bytes, so 0x1234 writes 0x34 and then 0x12.
                for (index in audioData.indices) {
                    // 16-bit PCM, low byte first
                    recorder.outputStream!!.writeByte(audioData[index].toInt() and 0xFF)
                    recorder.outputStream!!.writeByte((audioData[index].toInt() shr 8) and 0xFF)
                }
            } catch (e: IOException) {
                // The IOException is emitted on the audio flow instead of being rethrown, which
                // ends the loop for this chunk.
                recorder.audioFlow.tryEmit(Result.failure(e))
            }
        }
    }
}
