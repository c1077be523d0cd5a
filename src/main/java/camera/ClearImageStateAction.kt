/*
 * Sets the shared capture result back to Idle, dropping any captured image.
 */
package camera

import androidx.compose.runtime.MutableState

class ClearImageStateAction(private val uiState: MutableState<CaptureResult>) : () -> Unit {
  override fun invoke() {
    uiState.value = CaptureResult.Idle
  }
}
