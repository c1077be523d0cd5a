/*
 * Chooses a CameraX aspect ratio for a size and captures a still photo into a new temporary JPEG
 * file. takePicture works in two steps: it creates the file on the IO dispatcher, then suspends
 * until CameraX's saved or error callback resumes it. The caller gets the file or the capture
 * exception.
 */
package camera

import androidx.camera.core.AspectRatio
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.compose.ui.geometry.Size
import java.io.File
import java.util.concurrent.Executor
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger

// Picks the camera aspect ratio closest to the given size.
fun aspectRatioIndex(it: Size): Int {
  // Dividing the longer side by the shorter makes the ratio the same in portrait and landscape.
  // For example, 1080x1920 gives 1.777…, so the 16:9 delta is 0 and the 4:3 delta is about 0.44.
  val aspectRatio: Double = maxOf(it.width, it.height).toDouble() / minOf(it.width, it.height).toDouble()
  val ar4to3Delta: Double = abs(aspectRatio - 4 / 3.0)
  val ar16To9Delta: Double = abs(aspectRatio - 16 / 9.0)
  // A tie chooses 4:3.
  return if (ar4to3Delta <= ar16To9Delta) AspectRatio.RATIO_4_3 else AspectRatio.RATIO_16_9
}

suspend fun takePicture(imageCapture: ImageCapture, executor: Executor, reversedHorizontal: Boolean): File {
  val photoFile: File = withContext(Dispatchers.IO) {
    try {
      File.createTempFile("revive", ".jpg")
    } catch (t: Throwable) {
      Logger.error("TakePicture: Failed to create temporary file", t)
      // If the file cannot be created, the error is rethrown to the caller and no capture runs.
      throw t
    }
  }

  // Each capture fires only one of the two callbacks, so the continuation is resumed once. The
  // callbacks run on the given executor.
  return suspendCoroutine { cont ->
    val metadata = ImageCapture.Metadata().apply { isReversedHorizontal = reversedHorizontal }
    val outputFileOptions = ImageCapture.OutputFileOptions.Builder(photoFile).setMetadata(metadata).build()
    imageCapture.takePicture(outputFileOptions, executor, object : ImageCapture.OnImageSavedCallback {
      override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
        cont.resume(photoFile)
      }

      override fun onError(exc: ImageCaptureException) {
        Logger.error("TakePicture: Image capture failed", exc)
        cont.resumeWithException(exc)
      }
    })
  }
}
