/*
 * Supplies the grid item content drawn in each placeholder cell while the gallery has no images.
 */
package app.gallery

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The 1:1 aspect ratio matches the image cards, so the cells keep their shape once images arrive.
 */
internal val placeholderLambda: @Composable LazyGridItemScope.() -> Unit = {
    ImagePlaceholderCard(modifier = Modifier.aspectRatio(1f))
}
