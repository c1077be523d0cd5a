/*
 * Hides the tooltip once more than one placeholder exists, then recomputes placeholder statuses
 * through the supplied drag-state callback.
 */
package app.welbebex

import androidx.compose.runtime.MutableState

internal fun SelectionEffect(
    state: WelbebexState,
    isTooltipVisible: MutableState<Boolean>,
    onDragStateChanged: (Boolean, Boolean) -> Unit
) {
    if (state.placeholders.value.size > 1) {
        isTooltipVisible.value = false
    }
    state.updateStatuses(onDragStateChanged)
}
