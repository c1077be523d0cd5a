/*
 * Sets the shared visibility flag to false, hiding the element without running any callback.
 */
package animate.presentation

import androidx.compose.runtime.MutableState

class ResetVisibleLambda(private val visible: MutableState<Boolean>) : () -> Unit {

    override operator fun invoke() {
        visible.value = false
    }
}
