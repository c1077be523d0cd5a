/*
 * Lays out the bottom bar at the size of its first child. While measuring, it writes back the
 * height left over by that child into the sheet's progress and the child's own height into
 * heightState.
 */
package animate.views

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

class BottomBarMeasurePolicy(
    private val stateHolder: SheetScope,
    private val heightState: MutableState<Int>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        val placeables = measurables.map { it.measure(constraints) }
        val maxWidth = if (placeables.isEmpty()) 0 else placeables.first().width
        val maxHeight = if (placeables.isEmpty()) 0 else placeables.first().height
        // Leftover space, for example 800 minus 120 gives 680. Values below 1 are raised to 1.
        val calculatedProgress = (constraints.maxHeight - maxHeight).toFloat()
        stateHolder.progress.value = if (calculatedProgress < 1f) 1f else calculatedProgress

        // Clamped to at least 1, so readers never see 0, even when there are no children.
        heightState.value = if (maxHeight < 1) 1 else maxHeight

        return layout(maxWidth, maxHeight) {
            placeables.forEach {
                it.place(0, it.height)
            }
        }
    }
}
