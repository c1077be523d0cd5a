/*
 * Receives a use case as a callback argument and stores it in the shared state, replacing the
 * previous value.
 */
package camera

import androidx.camera.core.UseCase
import androidx.compose.runtime.MutableState

class UseCaseSetter(private val useCaseState: MutableState<UseCase>) : (UseCase) -> Unit {
  override fun invoke(it: UseCase) {
    useCaseState.value = it
  }
}
