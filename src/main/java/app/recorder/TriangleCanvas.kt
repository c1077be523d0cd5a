/*
 * Fills a downward triangle in the accent color. The path starts at the top-left origin, runs to
 * the top-right corner, then down to the bottom center, and closes back.
 */
package app.recorder

import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import app.theme.AppColors

object TriangleCanvas : (DrawScope) -> Unit {
  override fun invoke(drawScope : DrawScope) {
    val path = Path().apply {
      lineTo(drawScope.size.width, 0f) // To top-right corner
      lineTo(drawScope.size.width / 2, drawScope.size.height) // To bottom-center
      lineTo(0f, 0f) // Back to top-left
      close()
    }
    drawScope.drawPath(path = path, color = AppColors.accent)
  }
}
