/*
 * Syncs the tool panel state with incoming details and moves the bottom sheet to match, covering
 * the show, swap and hide cases.
 */
package animate.views

import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.MutableState
import app.preview.ToolPanelState
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterialApi::class)
suspend fun CoroutineScope.updateToolDetailsCoroutine(
	state: MutableState<ToolPanelState?>,
	details: ToolPanelState?,
	stateHolder: SheetOffsetHolder
) {
	when {
		state.value == null && details != null -> {
			state.value = details
			stateHolder.swipeableState.animateTo(
				targetValue = BottomSheetValue.Expanded
			)
		}
		// The sheet is collapsed before the details are replaced, then it is expanded again with
		// the new ones.
		state.value != null && details != null -> {
			stateHolder.collapse()

			state.value = details
			stateHolder.swipeableState.animateTo(
				targetValue = BottomSheetValue.Expanded
			)
		}
		details == null -> {
			stateHolder.collapse()
			state.value = null
		}
	}
}
