/*
 * Each invoke launches a coroutine that gets the process camera provider and binds the camera to
 * the lifecycle owner. It removes all bound use cases first, then binds the selected camera with
 * the current use case and imageCapture. Selector and use case are read when binding runs, after
 * the provider arrives. On failure the error flag is set to true; nothing here resets it.
 */
package camera

import android.content.Context
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.UseCase
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.Logger

class CameraSetupEffect(private val scope: CoroutineScope, private val context: Context, private val lifecycleOwner: LifecycleOwner, private val imageCapture: ImageCapture, private val selectorState: MutableState<CameraSelector>, private val useCaseState: MutableState<UseCase>, private val errorState: MutableState<Boolean>) {
  operator fun invoke() {
    scope.launch {
      // A provider or binding failure sets errorState instead of cancelling the scope with an
      // exception.
      try {
        // Suspends until the provider future completes. Its listener runs on the main executor,
        // and a failed future resumes with an exception that the catch below handles.
        val cameraProvider = suspendCoroutine { continuation ->
          ProcessCameraProvider.getInstance(context).run {
            addListener(CameraProviderResumer(this, continuation), ContextCompat.getMainExecutor(context))
          }
        }

        // must unbind the use-cases before rebinding them
        cameraProvider.unbindAll()
        // Reads the state values now, so a later invoke picks up any changed selector or use case.
        cameraProvider.bindToLifecycle(lifecycleOwner, selectorState.value, useCaseState.value, imageCapture)
      } catch (exc: Exception) {
        Logger.error("camera preview", exc)
        errorState.value = true
      }
    }
  }
}
