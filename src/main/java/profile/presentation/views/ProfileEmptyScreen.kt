/*
 * Renders a centered placeholder for an empty profile section: a tinted image in a circular
 * border, a bold title, a centered subtitle and one action button, stacked top to bottom. The
 * caller supplies all text and the image, and the button click goes straight to onActionClicked.
 */
package profile.presentation.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors

@Composable
fun ProfileEmptyScreen(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String,
    painter: Painter,
    actionText: String,
    onActionClicked: () -> Unit,
) {
    Box(modifier, contentAlignment = Alignment.Center) {
        // The column is 75% of the box's width and only as tall as its content, so the whole group
        // sits in the middle of whatever space the caller gives the Box.
        Column(
            modifier = Modifier.wrapContentHeight().fillMaxWidth(0.75f),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // One border colour draws the 4dp circle and also tints the painter, replacing the
            // image's own colours. Inside scaling shrinks a large painter to fit the 80dp square
            // but never enlarges a small one.
            Image(
                painter = painter,
                contentDescription = "Profile empty screen image",
                modifier =
                    Modifier.size(80.dp)
                        .border(width = 4.dp, color = AppColors.border, shape = CircleShape),
                alignment = Alignment.Center,
                contentScale = ContentScale.Inside,
                colorFilter = ColorFilter.tint(AppColors.border)
            )

            Text(
                text = title,
                modifier = Modifier.padding(top = 24.dp, bottom = 16.dp),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            )
            // Center alignment matters here because a long subtitle wraps across several lines
            // within the 75% width.
            Text(
                text = subtitle,
                color = AppColors.subtitle,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center
            )

            // Padding comes before size, so the 24dp gap surrounds a fixed 220 by 56dp button
            // rather than shrinking it.
            Button(
                onClick = onActionClicked,
                modifier = Modifier.padding(24.dp).size(width = 220.dp, height = 56.dp),
            ) {
                Text(text = actionText, style = MaterialTheme.typography.body1)
            }
        }
    }
}
