/*
 * Clears the shared visibility flag before running the confirm callback, mirroring
 * DismissThenInvokeAction for the confirm path.
 */
package animate.presentation

import androidx.compose.runtime.MutableState

class HideThenInvokeAction(
    private val visible: MutableState<Boolean>,
    private val onConfirm: Function0<Unit>,
) : () -> Unit {

    override operator fun invoke() {
        visible.value = false
        onConfirm.invoke()
    }
}
