/*
 * Draws a full-width toolbar 72 dp tall with 16 dp side padding, stacking three children in one
 * Box: an optional back button at the start, a centred bold white title, and a close button at the
 * end. Each child is aligned on its own rather than laid out in a row.
 */
package app.similar.content2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.elverix.compose.BackIconButton
import app.elverix.compose.ReviveIconButton

@Composable
fun SimilarContentToolbar(
    title: String,
    showBack: Boolean,
    onBackClick: () -> Unit = {},
    onCloseClick: () -> Unit = {}
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(72.dp)
            .padding(horizontal = 16.dp)
    ) {
        // Leaving out the back button does not move the title, because Box alignment centres it
        // across the full width.
        if (showBack) {
            BackIconButton(
                modifier = Modifier.align(Alignment.CenterStart),
                onClick = onBackClick
            )
        }
        Text(
            text = title,
            modifier = Modifier.align(Alignment.Center),
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        // The close button is always shown, on black at 30% opacity; when no callbacks are passed,
        // both buttons do nothing when tapped.
        ReviveIconButton(
            modifier = Modifier.align(Alignment.CenterEnd),
            painter = rememberVectorPainter(Icons.Rounded.Close),
            background = Color.Black.copy(alpha = 0.3f),
            onClick = onCloseClick
        )
    }
}
