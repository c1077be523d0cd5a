/*
 * Wraps collapsing the held sheet as a suspend call, so it must run inside a coroutine.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package animate.views

class ResultSuspendAction2(private val sheetState: SheetOffsetHolder) {
    suspend operator fun invoke() {
        sheetState.collapse()
    }
}
