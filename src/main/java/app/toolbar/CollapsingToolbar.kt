/*
 * Draws the collapsing toolbar as a surface holding a full-size, top-aligned column in the toolbar
 * background color, and creates the toolbar's scroll state. The state starts fully expanded at
 * offset 0 and is kept through its Saver, so its offset survives configuration changes and process
 * recreation.
 */
package app.toolbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import app.theme.AppColors

@Composable
internal fun CollapsingToolbar(
    height: Float,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit
) {
    Surface(modifier = modifier) {
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .background(AppColors.toolbarBackground),
            verticalArrangement = Arrangement.Top,
            content = content
        )
    }
}

@Composable
internal fun rememberToolbarState(toolbarHeightRange: IntRange): CollapsingToolbarState =
    rememberSaveable(saver = CollapsingToolbarState.Saver) {
        // Offset 0 means fully expanded, and the constructor clamps it into 0..heightSpan.
        CollapsingToolbarState(toolbarHeightRange, 0f)
    }
