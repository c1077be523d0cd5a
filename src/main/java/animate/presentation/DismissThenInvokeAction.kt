/*
 * Clears the shared visibility flag, then runs the cancel callback, so hiding happens before the
 * callback runs.
 */
package animate.presentation

import androidx.compose.runtime.MutableState

class DismissThenInvokeAction(
    private val visible: MutableState<Boolean>,
    private val onCancel: Function0<Unit>,
) : () -> Unit {

    override operator fun invoke() {
        visible.value = false
        onCancel.invoke()
    }
}
