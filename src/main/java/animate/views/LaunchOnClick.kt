/*
 * Click handler that launches a new coroutine in the given scope on every invocation, running
 * AnimateViewResultCollector on the sheet holder.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package animate.views

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LaunchOnClick(
	private val scope: CoroutineScope,
	private val fetchRoutine: SheetOffsetHolder
) : () -> Unit {
	override fun invoke() {
		scope.launch {
			AnimateViewResultCollector(fetchRoutine)
		}
	}
}
