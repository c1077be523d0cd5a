package animate.views

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class LaunchOnClick(
	private val scope: CoroutineScope,
	private val fetchRoutine: BottomSheetState
) : () -> Unit {
	/**
	 * Each click starts a new coroutine, and earlier ones are not cancelled.
	 */
	override fun invoke() {
		scope.launch {
			AnimateViewResultCollector(fetchRoutine = fetchRoutine)
		}
	}
}
