/*
 * Each call flips the selector state. If the current value is the default front camera it becomes
 * the default back camera, and any other value becomes the front camera.
 */
package camera

import androidx.camera.core.CameraSelector
import androidx.compose.runtime.MutableState

class CameraSelectorToggle(private val selectorState: MutableState<CameraSelector>) : () -> Unit {
  override fun invoke() {
    selectorState.value = if (selectorState.value == CameraSelector.DEFAULT_FRONT_CAMERA) CameraSelector.DEFAULT_BACK_CAMERA else CameraSelector.DEFAULT_FRONT_CAMERA
  }
}
