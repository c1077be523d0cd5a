package ui.image

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage

/**
 * A full-bleed picture behind a screen's content, cropped to fill.
 */
@Composable
fun BackgroundImage(uri: Uri, modifier: Modifier = Modifier) {
    AsyncImage(model = uri, contentDescription = null, modifier = modifier, contentScale = ContentScale.Crop)
}
