/*
 * Wraps a single Wave call as a composable function object, passing width as barHeightPx, height
 * as topPx and color unchanged.
 */
package app.recorder

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class WaveBarLambda(
    private val width: Float,
    private val height: Float,
    private val color: Color
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Wave(
            barHeightPx = width,
            topPx = height,
            colorValue = color
        )
    }
}
