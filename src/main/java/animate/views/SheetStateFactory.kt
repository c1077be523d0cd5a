package animate.views

import androidx.compose.material.BottomSheetValue

/**
 * Each call builds a new BottomSheetState with the stored initial value.
 */
class SheetStateFactory(private val initialValue: BottomSheetValue) : Function0<BottomSheetState> {
    override fun invoke(): BottomSheetState {
        return BottomSheetState(initialValue)
    }
}
