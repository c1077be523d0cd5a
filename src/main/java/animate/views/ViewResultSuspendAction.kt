/*
 * Like ResultSuspendAction2, this is a suspend call that collapses the held sheet and needs a
 * coroutine.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package animate.views

class ViewResultSuspendAction(private val sheetState: SheetOffsetHolder) {
    suspend operator fun invoke() {
        sheetState.collapse()
    }
}
