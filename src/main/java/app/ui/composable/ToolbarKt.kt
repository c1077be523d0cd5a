/*
 * Draws a top bar by stacking layers in one full-width Box. At the back is a tinted background
 * with rounded bottom corners. Over it sit a navigation slot at the start, an optional centered
 * title, and an action row at the end. Each layer applies its own status-bar padding, so the
 * content sits below the status bar while the background also fills the area behind it.
 */
package app.ui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * alphaProvider is read inside the graphicsLayer block, so a changing alpha is picked up when the
 * layer is drawn rather than through Toolbar's parameters.
 */
@Composable
fun Toolbar(
    modifier: Modifier = Modifier,
    brush: Brush = SolidColor(Color.Black),
    title: String? = null,
    alphaProvider: () -> Float = { 1f },
    navigationIcon: @Composable () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {}
) {
    Box(
        modifier = modifier.fillMaxWidth().wrapContentHeight()
    ) {
        // The background is set before statusBarsPadding, so it covers the inset plus 72dp. With a
        // 24dp status bar it is 96dp tall. It is the only fixed-height child, so it sets the outer
        // Box's height.
        Box(
            Modifier
                .graphicsLayer { alpha = alphaProvider() }
                .background(brush, RoundedCornerShape(bottomEnd = 32.dp, bottomStart = 32.dp))
                .statusBarsPadding()
                .height(72.dp).fillMaxWidth()
        )
        // The icon is centered vertically at the start, 16dp from the edge.
        Box(Modifier.statusBarsPadding().align(Alignment.CenterStart).padding(horizontal = 16.dp)) {
            navigationIcon()
        }
        // With a null title, the middle is left empty.
        if (title != null)
            // The text is always white, bold and 16sp, whatever brush is passed.
            Text(
                title, Modifier.statusBarsPadding().align(Alignment.Center),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        // The whole row is pinned to the end. Inside it, the actions keep their order from the
        // start and line up along the row's top.
        Row(
            Modifier.statusBarsPadding().padding(horizontal = 16.dp).align(Alignment.CenterEnd),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            actions()
        }
    }
}
