/*
 * Turns a scope and holder into a no-argument function; each invocation launches a new coroutine
 * running ResultSuspendAction2 on the holder.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package animate.views

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScopeLaunchAction(
    val scope: CoroutineScope,
    val viewModel: SheetOffsetHolder) : () -> Unit {
    override fun invoke() {
        scope.launch {
           ResultSuspendAction2(viewModel)()
        }
    }

}
