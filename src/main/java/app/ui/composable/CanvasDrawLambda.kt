/*
 * Draws a circle in AppColors.canvasColor, centered in the DrawScope and sized by its smaller
 * side.
 */
package app.ui.composable

import androidx.compose.ui.graphics.drawscope.DrawScope
import app.theme.AppColors

internal object CanvasDrawLambda : Function1<DrawScope, Unit> {
  override fun invoke(drawScopeRaw: DrawScope) {
    val drawScope = drawScopeRaw
    drawScope.drawCircle(color = AppColors.canvasColor)
  }
}
