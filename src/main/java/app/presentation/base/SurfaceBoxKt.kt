/*
 * Builds a full-screen surface, inset above the navigation bar, that stacks content, a toolbar and
 * an optional overlay in one Box.
 */
package app.presentation.base

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun SurfaceBoxScreen(
    toolbar: @Composable () -> Unit,
    content: @Composable BoxScope.(contentPaddingBottom: Dp) -> Unit,
    overlay: (@Composable BoxScope.() -> Unit)? = null,
) {
    // Bottom padding is fixed on first composition, based on whether an overlay was given.
    val contentPaddingBottom =
        remember {
            when {
                // With an overlay, content gets BottomBarHeight as its bottom padding; without
                // one, it gets zero.
                overlay != null -> BottomBarHeight
                else -> 0.dp
            }
        }
    Surface(modifier = Modifier.fillMaxSize().navigationBarsPadding()) {
        Box {
            // Box draws its children in call order, so the toolbar paints over the content and the
            // overlay paints over both.
            content(contentPaddingBottom)
            toolbar()
            overlay?.invoke(this)
        }
    }
}
