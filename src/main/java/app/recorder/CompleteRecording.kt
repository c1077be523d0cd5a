/*
 * Finishes a recording by flushing and closing the recorder's stream, where a failure is only
 * logged. It then writes the WAV header into the file at filePath, and any IOException from that
 * becomes a generic conversion error.
 */
package app.recorder

import java.io.File
import java.io.IOException
import logging.Logger

class CompleteRecording(private val recorder: AudioRecorder) {
  suspend operator fun invoke() {
    try {
      recorder.outputStream?.flush()
      recorder.outputStream?.close()
    } catch (e: IOException) {
      Logger.e(e, "can't close stream")
    }
    val file = File(recorder.filePath)
    try {
      recorder.convertRawToWav(file, recorder.sampleRate)
    } catch (e: IOException) {
      throw IOException("Unable to convert file")
    }
  }
}
