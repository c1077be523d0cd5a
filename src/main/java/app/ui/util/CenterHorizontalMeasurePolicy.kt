package app.ui.util

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

object CenterHorizontalMeasurePolicy : (MeasureScope, Measurable, Constraints) -> MeasureResult {
    override fun invoke(scope: MeasureScope, measurable: Measurable, constraints: Constraints): MeasureResult {
        val child = measurable.measure(constraints)
        // center it in maxWidth regardless of its own width
        val width = if (constraints.hasBoundedWidth) constraints.maxWidth else child.width
        val x = (width - child.width) / 2
        // e.g. maxWidth 300, child 100 wide: x = 100, and this layout reports 300 wide, so
        // the child sits centred within its own bounds.
        return scope.layout(
            width = width,
            height = child.height
        ) {
            child.place(x, 0)
        }
    }
}
