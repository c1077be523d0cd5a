/*
 * Holds the swipe state of a bottom sheet so it can be collapsed with an animation and restored
 * after state saving. `Saver` keeps only the sheet's settled value, not its offset or any running
 * animation.
 */
package animate.views

import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeableState
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver

@ExperimentalMaterialApi
class SheetOffsetHolder(
    initialState: BottomSheetValue
) {

    val swipeableState: SwipeableState<BottomSheetValue> = SwipeableState(initialState)

    /**
     * Suspends, so it must be called from a coroutine. It returns once the swipe animation to
     * `Collapsed` finishes or is interrupted.
     */
    suspend fun collapse() {
        swipeableState.animateTo(
            BottomSheetValue.Collapsed
        )
    }

    companion object {
        val Saver: Saver<SheetOffsetHolder, Any> = listSaver(
            {
                listOf(
                    it.swipeableState.currentValue
                )
            },
            {
                // Restores through the same single-element list the save lambda writes. The cast
                // relies on the first element being the saved `BottomSheetValue`.
                SheetOffsetHolder(
                    it.first() as BottomSheetValue
                )
            }
        )
    }
}
