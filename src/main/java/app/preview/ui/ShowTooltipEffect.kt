/*
 * Makes a tooltip visible by setting the shared state to true.
 */
package app.preview.ui

import androidx.compose.runtime.MutableState

class ShowTooltipEffect(private val visibilityState: MutableState<Boolean>) {
    fun show() {
        visibilityState.value = true
    }
}
