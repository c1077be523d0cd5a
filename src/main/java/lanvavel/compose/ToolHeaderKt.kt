/*
 * Draws a tool screen header: a title centered in a box, with a close button at the end edge that
 * calls onCloseClick when tapped.
 */
package lanvavel.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.elverix.compose.CloseButton
import app.theme.AppColors

@Composable
fun ToolHeader(text: String, onCloseClick: () -> Unit, modifier: Modifier = Modifier) {
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        Text(
            text = text,
            modifier = Modifier.align(Alignment.Center),
            color = AppColors.text,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
        // Each child sets its own align, so the Box's TopStart alignment applies to neither child.
        // The title is therefore centered across the whole box width, not in the space beside the
        // button.
        CloseButton(
            modifier = Modifier.align(Alignment.CenterEnd),
            background = AppColors.icon,
            onClick = onCloseClick
        )
    }
}
