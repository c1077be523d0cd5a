/*
 * Builds a triangle path from the cached size, with the full top edge as its base and the apex at
 * the bottom center.
 */
package tooltip

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.geometry.center
import androidx.compose.ui.graphics.Path

object TriangleCacheDraw : Function1<CacheDrawScope, DrawResult> {
  override fun invoke(cacheScope: CacheDrawScope): DrawResult {
    val path =
      Path().apply {
        moveTo(0f, 0f)
        lineTo(cacheScope.size.width, 0f)
        // For a 16x8dp box, the apex lands at (8dp, 8dp).
        lineTo(cacheScope.size.center.x, cacheScope.size.height)
        lineTo(0f, 0f)
      }
    return cacheScope.onDrawBehind(TrianglePathDrawer(path))
  }
}
