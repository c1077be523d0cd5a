/*
 * Scales a pager page between 0.8 and 1 by how far it sits from the current scroll position.
 */
package app.carousel

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.util.lerp
import kotlin.math.absoluteValue

private const val MIN_SCALE = 0.8f
private const val MAX_SCALE = 1f

// Shrinks a page the further it is from the current scroll position.
@OptIn(ExperimentalFoundationApi::class)
internal class PageScaleLayer(
    private val pagerState: PagerState,
    private val page: Int,
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        val steps = pagerState.currentPage - page
        val pageOffsetFraction = pagerState.currentPageOffsetFraction
        // The distance is steps plus the offset fraction, clamped to 0..1; with current page 2 and
        // fraction 0.25, page 3 gives |−1 + 0.25| = 0.75, so scale is lerp(0.8, 1, 0.25) = 0.85.
        val scale = lerp(
            start = MIN_SCALE,
            stop = MAX_SCALE,
            fraction = 1 - (pageOffsetFraction + steps).absoluteValue.coerceIn(0f, 1f)
        )
        scope.scaleX = scale
        scope.scaleY = scale
    }
}
