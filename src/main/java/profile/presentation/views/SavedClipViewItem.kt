/*
 * Shows one saved clip as a cropped image by passing its videoUrl to AppIcon as the model. Size,
 * shape and clicks all come from the caller's modifier.
 */
package profile.presentation.views

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import image.AppIcon
import revive.app.feature.profile.domain.model.SavedClip

@Composable
fun SavedClipViewItem(
    savedClip: SavedClip,
    modifier: Modifier = Modifier
) {
    AppIcon(
        model = savedClip.videoUrl,
        contentDescription = "Saved clips image card",
        modifier = modifier,
        contentScale = ContentScale.Crop
    )
}
