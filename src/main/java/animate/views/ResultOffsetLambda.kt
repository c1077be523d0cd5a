@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package animate.views

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

// Vertical offset that follows the swipe position of the bottom sheet.
class ResultOffsetLambda(
    private val holder: SheetOffsetHolder,
) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset {
        val offset = holder.swipeableState.offset.value
        // Before the sheet is measured the offset can be NaN, and NaN.roundToInt() throws, so it
        // counts as 0.
        val value = if (offset.isNaN()) 0 else offset.roundToInt()
        return IntOffset(0, value)
    }
}
