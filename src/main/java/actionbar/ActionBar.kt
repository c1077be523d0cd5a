/*
 * Draws a full-width top bar below the status bar, with three layers stacked in one Box:
 * caller-supplied leading content pinned to the start, an optional centered bold white title, and
 * caller-supplied actions pinned to the end.
 */
package actionbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
public fun ActionBar(
    modifier: Modifier = Modifier,
    title: String? = null,
    leadingContent: @Composable () -> Unit = {},
    actionsContent: @Composable RowScope.() -> Unit = {},
) {

    // The status bar inset is applied first, then the box spans the width and takes the height of
    // its tallest child.
    Box(
        modifier = modifier
            .statusBarsPadding()
            .fillMaxWidth()
            .wrapContentHeight()
    ) {

        Box(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(12.dp)
        ) {
            leadingContent()
        }

        // A null title draws no text, so only the leading and action slots appear.
        if (title != null) {
            Text(
                modifier = Modifier.align(Alignment.Center),
                text = title,
                color = Color.White,
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.Bold,
            )
        }

        // Actions are placed left to right from the row's start, and children of different heights
        // line up along their top edges.
        Row(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            actionsContent()
        }
    }
}
