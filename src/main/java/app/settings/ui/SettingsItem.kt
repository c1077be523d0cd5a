/*
 * Draws one tappable settings row: a title that takes the free width and a secondary-coloured
 * subtitle on the right. The row is clipped to the given shape before clickable is applied, so the
 * press ripple stays inside that shape. The caller's modifier is applied to the row and reused on
 * both texts.
 */
package app.settings.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.AppColors

@Composable
fun SettingsItem(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(16.dp),
    subtitle: String = "",
) {
    Row(
        modifier =
            modifier
                .clip(shape)
                .clickable(onClick = onClick)
                .fillMaxSize(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // weight(1f) gives the title all width the subtitle leaves, pushing the subtitle to the
        // end edge.
        Text(
            text = text,
            modifier =
                modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(horizontal = 16.dp, vertical = 17.dp),
            style = MaterialTheme.typography.subtitle1,
            fontWeight = FontWeight.Normal,
        )
        // The padding applies even when subtitle is empty, so an empty subtitle still reserves
        // 32dp of width.
        Text(
            text = subtitle,
            modifier = modifier.padding(horizontal = 16.dp, vertical = 17.dp),
            style = MaterialTheme.typography.subtitle1,
            color = AppColors.textSecondary,
        )
    }
}
