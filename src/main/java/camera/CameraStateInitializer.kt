/*
 * Supplies rememberSaveable's first state by wrapping the given Idle value in a new MutableState.
 */
package camera

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal class CameraStateInitializer(private val state: CaptureResult.Idle) :
    () -> MutableState<CaptureResult> {
    override fun invoke(): MutableState<CaptureResult> = mutableStateOf(state)
}
