/*
 * Draws one bar as a rounded rectangle whose size follows the current amplitude, centered
 * horizontally and sitting at the bottom of the draw area, raised by a lift.
 */
package app.recorder

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import app.theme.AppColors

class DrawBarLambda(
    private val amplitudeState: State<Float>,
    private val alphaPercent: State<Int>,
    private val minSize: Float,
    private val bottomInset: Float
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        val size = scope.size
        val scaledAmplitude = size.maxDimension * amplitudeState.value
        // Each side is the scaled amplitude capped by that side: a 40x100 area at amplitude 0.5
        // gives 50, so the bar is 40 wide and 50 tall.
        val widthHeight = Size(
            width = if (scaledAmplitude > size.width) size.width else scaledAmplitude,
            height = if (scaledAmplitude > size.height) size.height else scaledAmplitude
        )
        val alpha = alphaPercent.value / 100f * scaledAmplitude
        // The corner radius is alphaPercent of the scaled amplitude, never below minSize; 20
        // percent of 50 gives 10.
        val width = if (alpha < minSize) minSize else alpha
        val top = size.height - widthHeight.height
        // Vertical lift that grows with the part of the height the bar leaves free.
        val adaptiveCornerRadius =
            (1 - widthHeight.height / (size.height)) * bottomInset
        scope.drawRoundRect(
            color = AppColors.BarColor,
            topLeft = Offset(
                x = (size.width / 2) - widthHeight.width / 2,
                y = top - adaptiveCornerRadius
            ),
            size = widthHeight,
            cornerRadius = CornerRadius(width)
        )
    }
}
