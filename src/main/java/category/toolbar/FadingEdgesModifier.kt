package category.toolbar

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import app.theme.AppColors

/**
 * Adds fading edges to the left and right of the modified element.
 */
internal fun Modifier.fadingEdges(edgeWidth: Dp) = composed {
    // With DstIn only the gradient's alpha matters, and it scales the content's alpha.
    val startBrush = remember {
        Brush.horizontalGradient(
            listOf(AppColors.MAX, Color(0xFF000000), Color(0xFF000000)),
        )
    }
    val endBrush = remember {
        Brush.horizontalGradient(
            listOf(Color(0xFF000000), Color(0xFF000000), Color.Transparent),
        )
    }
    // Edge width changes animate instead of jumping.
    val edgeWidthDp by animateDpAsState(edgeWidth)

    drawWithContent {
        val edgePx = edgeWidthDp.toPx()
        // Each mask is full height and edgePx wide, e.g. 16dp at density 2 gives 32px.
        val sideBoxSize = size.copy(width = edgePx)

        // Content must be drawn before the masks so DstIn has something to fade.
        drawContent()

        // Applies alpha to destination. The new pixel has the opacity of the corresponding
        // pixel in the drawn gradient
        drawRect(startBrush, size = sideBoxSize, blendMode = BlendMode.DstIn)
        // Starts at width minus edgePx so the mask ends at the right edge.
        drawRect(
            endBrush,
            topLeft = Offset(size.width - edgePx, 0f),
            size = sideBoxSize,
            blendMode = BlendMode.DstIn,
        )
    }
}
