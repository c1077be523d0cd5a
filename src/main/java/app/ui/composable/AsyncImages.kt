/*
 * Wraps Coil's AsyncImage with a layout modifier that scales a given size to fit the incoming max
 * constraints. It uses the result as the minimum width and height, so the node keeps the given
 * aspect ratio even before any image has loaded. Every other parameter goes to AsyncImage
 * unchanged. The node is sized to whatever the measured child reports, and the child is placed at
 * the top-left.
 */
package app.ui.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import kotlin.math.min
import kotlin.math.roundToInt

@Composable
fun AspectRatioAsyncImage(
    model: Any?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    placeholder: Painter? = null,
    error: Painter? = null,
    fallback: Painter? = error,
    onLoading: ((AsyncImagePainter.State.Loading) -> Unit)? = null,
    onSuccess: ((AsyncImagePainter.State.Success) -> Unit)? = null,
    onError: ((AsyncImagePainter.State.Error) -> Unit)? = null,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = DefaultAlpha,
    colorFilter: ColorFilter? = null,
    filterQuality: FilterQuality = DrawScope.DefaultFilterQuality,
    size: Size,
) {
    AsyncImage(
        model = model,
        contentDescription = contentDescription,
        // Scales size to fit the constraints and uses the result as minimum size, keeping its aspect ratio
        modifier = modifier.layout { measurable, constraints ->
            val maxWidth = constraints.maxWidth
            val maxHeight = constraints.maxHeight
            // The pair is destructured as (height, width). A zero or negative dimension gives zero
            // minimums, which also avoids dividing by zero when computing the factor.
            val (height, width) = if (size.height <= 0f || size.width <= 0f) {
                0 to 0
            } else {
                // The smaller ratio makes the scaled box fit both bounds. For example, with max
                // 400x1000 and a size of 200x100, factor = min(2.0, 10.0) = 2, giving minimums of
                // 400 wide and 200 high.
                val factor = min(maxWidth / size.width, maxHeight / size.height)
                (size.height * factor).roundToInt() to (size.width * factor).roundToInt()
            }
            // Rounding can push a minimum past the max by a pixel, so each minimum is clamped to
            // keep min no greater than max. The max values themselves are left as they came.
            val placeable = measurable.measure(
                constraints.copy(
                    minWidth = if (width > maxWidth) maxWidth else width,
                    minHeight = if (height > maxHeight) maxHeight else height
                )
            )
            // The reported size is the child's measured size, which is at least the computed
            // minimums.
            layout(placeable.width, placeable.height) {
                placeable.place(0, 0)
            }
        },
        placeholder = placeholder,
        error = error,
        fallback = fallback,
        onLoading = onLoading,
        onSuccess = onSuccess,
        onError = onError,
        alignment = alignment,
        contentScale = contentScale,
        alpha = alpha,
        colorFilter = colorFilter,
        filterQuality = filterQuality,
    )
}
