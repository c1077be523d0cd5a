/*
 * Runs the toggle callback first, then flips the expanded flag, so the callback still sees the
 * prior value.
 */
package animate.presentation

import androidx.compose.runtime.MutableState

class ToggleStateAction(private val expanded: MutableState<Boolean>, private val onToggle: Function0<Unit>) : () -> Unit {

    override operator fun invoke() {
        onToggle.invoke()
        expanded.value = !expanded.value
    }
}
