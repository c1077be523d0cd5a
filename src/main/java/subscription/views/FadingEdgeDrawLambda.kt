/*
 * Content-draw body that paints a rounded horizontal gradient behind the content. The gradient is
 * kept off the top, bottom and right edges, and then the content is drawn over it at full size.
 */
package subscription.views

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import app.theme.AppColors

class FadingEdgeDrawLambda(
    val inset: Float,
    val cornerRadius: Float,
) : Function1<ContentDrawScope, Unit> {
    override fun invoke(cds: ContentDrawScope) {
        // Shrink the drawing area, paint the gradient background, then restore the transform for the content.
        cds.drawContext.transform.inset(
            left = 0.0f,
            top = inset,
            right = inset * 2,
            bottom = inset,
        )
        // The inset above also shrinks size. For example, with a 200x100 area and inset 8, size
        // becomes 184x84 at y offset 8, and this rect is 176x84. The color holds fadeStart for the
        // first 18% of the width, then blends to fadeEnd. CornerRadius takes one value, so both
        // radii are equal.
        cds.drawRoundRect(
            brush = Brush.horizontalGradient(
                0.0f to AppColors.fadeStart,
                0.18f to AppColors.fadeStart,
                1.0f to AppColors.fadeEnd,
            ),
            size = Size(cds.size.width - inset, cds.size.height),
            cornerRadius = CornerRadius(cornerRadius),
        )
        // These must be the exact negatives of the first inset. Otherwise the content below would
        // draw shifted and shrunk.
        cds.drawContext.transform.inset(
            left = -0.0f,
            top = -inset,
            right = -inset * 2,
            bottom = -inset,
        )
        cds.drawContent()
    }
}
