/*
 * Turns the bottom sheet's swipe offset into a clamped progress fraction and a remaining-height
 * limit, both written into SheetScope. snapshotFlow re-reads the offset through OffsetSnapshot
 * whenever that state changes, and OffsetToProgress handles each new value. collect suspends the
 * caller for as long as collection runs.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package animate.views

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.math.abs

@OptIn(ExperimentalMaterialApi::class)
suspend fun BottomSheetOffsetCollector(
	state: SheetOffsetHolder,
	sheetHeight: State<Int>,
	boxScope: BoxWithConstraintsScope,
	progressState: SheetScope
) = snapshotFlow(OffsetSnapshot(state = state))
	.collect(OffsetToProgress(sheetHeight, boxScope, progressState))

private class OffsetSnapshot constructor(
	private val state: SheetOffsetHolder
) : () -> Float {
	override fun invoke(): Float {
		return state.swipeableState.offset.value
	}
}

// maps the sheet offset to a 0..1 progress relative to the sheet height
private class OffsetToProgress(
	private val sheetHeight: State<Int>,
	private val boxScope: BoxWithConstraintsScope,
	private val progressState: SheetScope
) : FlowCollector<Float> {
	override suspend fun emit(value: Float) {
		// Example: an offset of -300 over a 600 sheet height gives 0.5; any offset past the sheet
		// height clamps to 1.
		val progress = (abs(x = value / sheetHeight.value)).coerceIn(0f, 1f)

		// max height left after subtracting the offset
		val limit = boxScope.constraints.maxHeight - abs(value)

		progressState.alpha.value = progress
		progressState.limit.value = limit
	}
}
