/*
 * Lays out a preview with tooltips floating above detected faces. Children built with the supplied
 * FaceRectModifier carry TooltipData and become tooltips. All other children are placed at the
 * origin as the preview. Tooltips are placed after the preview, centred above their face and kept
 * within the width.
 */
package app.preview.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

@Composable
fun FacesLayout(
    content: @Composable (FaceBoundsModifier) -> Unit
) {
    val modifierFactory = remember {
        FaceRectModifier()
    }

    // Pixel gap between a tooltip's bottom and the top of its face.
    val margin = LocalDensity.current.run { 16.dp.toPx() }

    Layout(
        modifier = Modifier,
        content = { content(modifierFactory) },
        measurePolicy = object : MeasurePolicy {
            override fun MeasureScope.measure(
                measurables: List<Measurable>,
                constraints: Constraints
            ): MeasureResult {
                val allPlaceables = measurables.map {
                    it.measure(constraints)
                }
                // Split by parent data: only children given TooltipData through the factory become
                // tooltips.
                val (tooltips, preview) = allPlaceables.partition { it.parentData is TooltipData }

                fun Placeable.PlacementScope.placeTooltips() {
                    tooltips.forEach { tooltip ->
                        val faceRect = (tooltip.parentData as TooltipData).faceRect
                        val topCenter = faceRect.topCenter
                        // Centre on the face, clamped at zero: a top-centre x of 50 with a width
                        // of 200 gives -50, so the tooltip goes to 0.
                        var x = topCenter.x - tooltip.width / 2
                        if (x < 0) {
                            x = 0f
                        }

                        // Keep the tooltip inside the right edge of the layout
                        val xPosition = if (x + tooltip.width > constraints.maxWidth) {
                            // For example, with maxWidth 400, x 330 and width 100, the tooltip
                            // overflows, so it is pinned at 300.
                            constraints.maxWidth - tooltip.width
                        } else {
                            x.roundToInt()
                        }

                        // The tooltip's bottom sits margin above the face: with top 300, margin 32
                        // px and height 60, y is 208.
                        tooltip.place(
                            x = xPosition,
                            y = (faceRect.top - margin - tooltip.height).roundToInt()
                        )
                    }
                }

                return layout(constraints.minWidth, constraints.minHeight) {
                    preview.forEach {
                        it.place(0, 0)
                    }

                    // Placed after the preview so that tooltips draw on top of it.
                    placeTooltips()
                }
            }
        }
    )
}
