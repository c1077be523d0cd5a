/*
 * Fills the canvas with a circle in the recording color.
 */
package app.recorder

import androidx.compose.ui.graphics.drawscope.DrawScope
import app.theme.AppColors

internal val StopwatchCanvasDrawer: DrawScope.() -> kotlin.Unit = {
    drawCircle(color = AppColors.recordingColor)
}
