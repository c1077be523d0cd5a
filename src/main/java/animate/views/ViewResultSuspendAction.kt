package animate.views

class ViewResultSuspendAction(private val sheetState: BottomSheetState) {
    /**
     * Must run inside a coroutine; returns when sheetState.collapse() returns.
     */
    suspend operator fun invoke() {
        sheetState.collapse()
    }
}
