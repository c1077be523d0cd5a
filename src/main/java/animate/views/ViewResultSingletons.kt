/*
 * Shares one box-content lambda that passes its string argument to
 * AsyncImagePlaceholderFillMaxSize with ContentScale.Fit, so the image keeps its aspect ratio
 * within the bounds.
 */
package animate.views

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.ContentScale
import app.ui.composable.AsyncImagePlaceholderFillMaxSize

object ViewResultSingletons {
    val lambda: @Composable BoxWithConstraintsScope.(String) -> Unit = {
        AsyncImagePlaceholderFillMaxSize(it, ContentScale.Fit)
    }
}
