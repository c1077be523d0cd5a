/*
 * Lays out composable children in a fixed number of columns. Items are dealt round-robin, so item
 * i goes to column i % columns and stacks under that column's previous item. The padding is turned
 * into pixels and kept until the layout direction, density or padding changes. The measure policy
 * measures every child against a per-column width limit and tracks each column's height and widest
 * item. It then sizes the grid from those totals and places the children top-down in the same
 * order.
 */
package profile.presentation.views

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp

@Composable
fun StaggeredGrid(
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    columns: Int = 2,
    content: @Composable () -> Unit,
) {
    val direction = LocalLayoutDirection.current
    val density = LocalDensity.current

    // Start and end padding are also recomputed when the layout direction changes, since they swap
    // sides in right-to-left layouts.
    val paddingEndPx = remember(direction, density, contentPadding) {
        with(density) { contentPadding.calculateEndPadding(direction).roundToPx() }
    }
    val paddingStartPx = remember(direction, density, contentPadding) {
        with(density) { contentPadding.calculateStartPadding(direction).roundToPx() }
    }
    // Top and bottom padding do not depend on direction and follow only padding and density.
    val paddingBottomPx = remember(density, contentPadding) {
        with(density) { contentPadding.calculateBottomPadding().roundToPx() }
    }
    val paddingTopPx = remember(density, contentPadding) {
        with(density) { contentPadding.calculateTopPadding().roundToPx() }
    }

    // The policy object is rebuilt on every recomposition and reads the remembered pixel padding
    // directly.
    val measurePolicy = object : MeasurePolicy {
        override fun MeasureScope.measure(
            measurables: List<Measurable>,
            constraints: Constraints,
        ): MeasureResult {

            // Each column starts at top plus bottom padding, so after measuring, its value is the
            // column's full height including padding.
            val columnHeights = IntArray(columns) { paddingTopPx + paddingBottomPx }
            val columnWidths = IntArray(columns) { 0 }

            // Padding is subtracted only from a finite maximum; an unbounded maximum is passed
            // through unchanged.
            val itemContentWidth = if (constraints.hasBoundedWidth) {
                constraints.maxWidth - paddingStartPx - paddingEndPx
            } else {
                constraints.maxWidth
            }
            val itemContentHeight = if (constraints.hasBoundedHeight) {
                constraints.maxHeight - paddingTopPx - paddingBottomPx
            } else {
                constraints.maxHeight
            }
            // Each item gets an equal share of the inner width. For example, with maxWidth 400,
            // padding 16 on each side and 2 columns, the inner width is 368 and each item is at
            // most 184 px wide. Integer division drops any remainder.
            val itemConstraints = constraints.copy(
                minWidth = 0,
                maxWidth = itemContentWidth / columns,
                minHeight = 0,
                maxHeight = itemContentHeight,
            )


            // Items are distributed round-robin across the columns.
            val placeables = measurables.mapIndexed { i, measurable ->
                val placeable = measurable.measure(itemConstraints)
                val columnIndex = i % columns
                columnHeights[columnIndex] += placeable.height
                columnWidths[columnIndex] = maxOf(columnWidths[columnIndex], placeable.width)
                placeable
            }


            // The width is the sum of each column's widest item, clamped into the incoming
            // constraints.
            val gridWidth = columnWidths.sum().coerceIn(constraints.minWidth, constraints.maxWidth)

            // With zero columns the height array is empty and max() would throw, so the minimum
            // height is used instead.
            val gridHeight = if (columns == 0) {
                constraints.minHeight
            } else {
                columnHeights.max().coerceIn(constraints.minHeight, constraints.maxHeight)
            }

            val columnStartX = IntArray(columns) { paddingStartPx }
            // Each column's x is the previous column's x plus its widest item. For example,
            // padding 16 and widths [150, 180] give starts [16, 166].
            for (i in 1 until columns) columnStartX[i] = columnStartX[i - 1] + columnWidths[i - 1]

            return layout(gridWidth, gridHeight) {
                // Placement restarts at the top padding and repeats the measuring order, so each y
                // offset matches the heights summed during measurement.
                val currentHeights = IntArray(columns) { paddingTopPx }

                placeables.forEachIndexed { i, placeable ->
                    val columnIndex = i % columns
                    placeable.place(
                        x = columnStartX[columnIndex],
                        y = currentHeights[columnIndex],
                    )
                    currentHeights[columnIndex] += placeable.height
                }
            }
        }
    }

    Layout(
        content = content,
        modifier = modifier,
        measurePolicy = measurePolicy,
    )
}
