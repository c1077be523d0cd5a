/*
 * Renders one clickable, fixed-height row for the selected motion: a circular, cropped preview
 * image inside a pulsing background, then the motion's title and subtitle in light, single-line
 * text. The caller's modifier comes first, and the height, side padding and click handler are
 * chained onto it in that order.
 */
package app.ui.motion

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.ui.composable.PulsingBackground
import coil.compose.AsyncImage
import revive.app.feature.home.domain.model.FeedCollectionItem

@Composable
fun SelectedMotion(modifier: Modifier = Modifier, motion: FeedCollectionItem.Motion, onClick: () -> Unit) {
    // Because clickable follows padding, the click area excludes the 20dp side insets.
    Row(
        modifier = modifier
            .height(48.dp)
            .padding(horizontal = 20.dp)
            .clickable { onClick() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        PulsingBackground(modifier = Modifier.size(48.dp)) {
            // The 40dp image is clipped to a circle and is smaller than its 48dp PulsingBackground
            // container.
            AsyncImage(
                motion.previewUrl, "Current composition image",
                Modifier
                    .size(40.dp)
                    .clip(CircleShape),
                contentScale = ContentScale.Crop,
            )
        }
        // The 8dp horizontal padding separates the text block from the image.
        Column(
            modifier = Modifier.padding(horizontal = 8.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            // Both texts are limited to one line with an ellipsis, so long titles and subtitles
            // still fit the fixed 48dp row.
            Text(
                text = motion.title,
                style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.SemiBold),
                color = AppColors.Light.surface,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            Text(
                text = motion.subtitle,
                style = MaterialTheme.typography.caption,
                color = AppColors.Light.surface,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}
