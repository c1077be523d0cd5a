/*
 * Records microphone PCM through an AudioRecord and turns the raw file into a WAV. run reads
 * sample blocks, emitting each block on audioFlow and a decibel level on amplitudeFlow. It stops
 * once stop clears recording or the recorder leaves the recording state. convertRawToWav then
 * overwrites the file's first 44 bytes with a little-endian header sized from the file length.
 */
package app.recorder

import app.scope.AppDispatchersHolder
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import java.io.DataOutputStream
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import kotlin.math.abs
import kotlin.math.log10
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import logging.Logger

class AudioRecorder(val filePath: String,
  val sampleRate: Int,
  private val channels: Int,
  channelType: Int) {

  /**
   * A channelType of 1 selects mono and any other value selects stereo, which convertRawToWav
   * reads back as 2 channels.
   */
  val channelConfig = if (channelType == 1) AudioFormat.CHANNEL_IN_MONO else AudioFormat.CHANNEL_IN_STEREO
  val scope: CoroutineScope = CoroutineScope(AppDispatchersHolder.newContext())
  val audioSource = MediaRecorder.AudioSource.MIC
  var audioRecord: AudioRecord? = null
  var bufferSize = 0
  var recording = false
  var outputStream: DataOutputStream? = null
  var recordingJob: Job? = null
  /**
   * This flow has no replay or buffer, so emit suspends until every current collector takes the
   * block, and returns at once when there are none.
   */
  val audioFlow : MutableSharedFlow<Result<ShortArray>> = MutableSharedFlow()
  private val amplitudeFlow : MutableSharedFlow<Float> = MutableSharedFlow()
  val publicAudioFlow : SharedFlow<Result<ShortArray>> = audioFlow
  val amplitudeFlowView : SharedFlow<Float> = amplitudeFlow.asSharedFlow()


  /**
   * Makes sure the cache directory that holds the recording exists.
   */
  fun prepare() {
    File(filePath).parentFile?.mkdirs()
  }

  suspend fun run() {

    // Halving treats bufferSize as bytes of 16-bit samples, so 3584 gives 1792 shorts.
    val audioBuffer = ShortArray(bufferSize / 2)
    val record = audioRecord ?: return

    if (!recording || record.recordingState != AudioRecord.RECORDSTATE_RECORDING) return

    var readSize = record.read(audioBuffer, 0, audioBuffer.size)

    audioFlow.emit(Result.success(audioBuffer))
    while (true) {
      if (readSize > 0) {
        var vol = 0
        for (i in 0 until readSize) {
          vol += abs(audioBuffer[i].toInt()) // Accumulate volume absolute values
        }

        val normalization = 90.3087f
        val averageVolume = vol / readSize
        // The level is measured against full scale and then offset: an average of 32767 gives
        // 90.3087, about 3277 gives about 70.3, and 0 gives negative infinity.
        val normalizedDb = (20 * log10(averageVolume / Short.MAX_VALUE.toFloat())) + normalization
        amplitudeFlow.emit(normalizedDb)
      }
      // This is checked after each block, so after stop the loop ends on its next pass.
      if (!recording || record.recordingState != AudioRecord.RECORDSTATE_RECORDING) break
      readSize = record.read(audioBuffer, 0, audioBuffer.size)

      audioFlow.emit(Result.success(audioBuffer))
    }
  }

  /**
   * The header uses the sampleRate argument rather than the field, and takes its channel count
   * from channelConfig. It assumes 16-bit samples, so 44100 Hz stereo gives a byte rate of 176400
   * and a block align of 4.
   */
  @Throws(IOException::class)
  fun convertRawToWav(rawFile: File, sampleRate: Int) {
    // The 44-byte header fills the space left for it at the start of the same file, at offset 0.
    val file = RandomAccessFile(rawFile, "rw")
    val channelCount = if (channelConfig == AudioFormat.CHANNEL_IN_MONO) 1 else 2
    file.seek(0)
    file.use { raf ->
      raf.writeAscii("RIFF")
      // e.g. a 1044-byte file gives 1036.
      raf.writeIntLe((rawFile.length() - 8).toInt())
      raf.writeAscii("WAVE")
      raf.writeAscii("fmt ")
      raf.writeIntLe(16) // Subchunk1Size for PCM
      raf.write(1) // AudioFormat PCM
      raf.write(0)
      val channelCountShort = channelCount.toShort()
      raf.write(channelCountShort.toInt())
      raf.write(channelCountShort.toInt() shr 8)
      raf.writeIntLe(sampleRate)
      raf.writeIntLe(sampleRate * channelCount * 2)
      raf.write(channelCount * 2) // Block align
      raf.write(0)
      raf.write(16) // Bits per sample
      raf.write(0)
      raf.writeAscii("data")
      // The data size excludes the header, so a 1044-byte file gives 1000.
      raf.writeIntLe((rawFile.length() - 44).toInt())
      Logger.i("rawToFile finished")
    }
  }

  /**
   * recording is cleared first so that run exits at its next check; a second call returns early
   * because audioRecord is already null.
   */
  fun stop() {
    recording = false
    val record = audioRecord ?: return
    if (record.recordingState == AudioRecord.RECORDSTATE_RECORDING) record.stop()
    if (record.state == AudioRecord.STATE_INITIALIZED) record.release()

    recordingJob?.cancel()
    recordingJob = null
    audioRecord = null
  }

  companion object {
    /**
     * write(int) keeps only the low 8 bits, so the shifts emit the value least significant byte
     * first, e.g. 1024 as 00 04 00 00.
     */
    @Throws(IOException::class)
    private fun RandomAccessFile.writeIntLe(value: Int) {
      this.write(value)
      this.write(value shr 8)
      this.write(value shr 16)
      this.write(value shr 24)
    }

    @Throws(IOException::class)
    private fun RandomAccessFile.writeAscii(s: String) {
      for (element in s) {
        this.write(element.code)
      }
    }
  }
}
