package animate.views

import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.ThresholdConfig

// Swipe threshold between bottom sheet states: a third of the distance.
@OptIn(ExperimentalMaterialApi::class)
object SheetThresholdLambda : (BottomSheetValue, BottomSheetValue) -> ThresholdConfig {
    /**
     * Every pair of states gets the same 33% threshold, so a drag past a third of the distance
     * settles in the target state.
     */
    override fun invoke(from: BottomSheetValue, to: BottomSheetValue): ThresholdConfig {
        return FractionalThreshold(0.33f)
    }
}
