/*
 * Turns a ProcessCameraProvider future into a coroutine result. When run, it resumes the
 * continuation with the provider, or with whatever get() threw.
 */
package camera

import androidx.camera.lifecycle.ProcessCameraProvider
import com.google.common.util.concurrent.ListenableFuture
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class CameraProviderResumer(private val listenableFuture: ListenableFuture<ProcessCameraProvider>, private val continuation: Continuation<ProcessCameraProvider>) : Runnable {
  override fun run() {
    continuation.resumeWith(runCatching { listenableFuture.get() })
  }
}
