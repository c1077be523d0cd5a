/*
 * Fills a prebuilt path in the tooltip background color so the pointer blends into the bubble.
 */
package tooltip

import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import app.theme.AppColors

class TrianglePathDrawer(val path: Path) : Function1<DrawScope, Unit> {
  override fun invoke(drawScope: DrawScope) {
    drawScope.drawPath(path, color = AppColors.tooltipBackground)
  }
}
