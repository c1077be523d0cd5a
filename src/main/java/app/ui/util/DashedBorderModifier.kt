/*
 * Draws a dashed rounded-rectangle outline behind an element's content, sized to the element's
 * bounds. Dp values are converted to pixels with the current density, and the draw block is
 * remembered until the density or any style argument changes.
 */
package app.ui.util

import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

fun Modifier.dashedBorder(
    strokeWidth: Dp,
    cornerRadius: Dp,
    dashOn: Dp,
    dashOff: Dp,
    color: Color
): Modifier = composed {
    val density = LocalDensity.current
    // Keyed on every input the block captures, so a new density or style rebuilds the cached
    // lambda instead of drawing stale values.
    val buildDrawCache = remember(density, strokeWidth, cornerRadius, dashOn, dashOff, color) {
            val block: CacheDrawScope.() -> DrawResult = {
                val widthPx = with(density) { strokeWidth.toPx() }
                val cornerPx = with(density) { cornerRadius.toPx() }
                val onPx = with(density) { dashOn.toPx() }
                val offPx = with(density) { dashOff.toPx() }

                onDrawBehind {
                    // The dash intervals alternate on and off lengths in pixels, starting at phase
                    // zero.
                    val pathEffect = PathEffect.dashPathEffect(floatArrayOf(onPx, offPx), 0f)
                    val stroke = Stroke(width = widthPx, pathEffect = pathEffect)
                    drawRoundRect(
                        color = color,
                        cornerRadius = CornerRadius(cornerPx),
                        style = stroke
                    )
                }
            }
            block
        }

    then(Modifier.drawWithCache(buildDrawCache))
}
