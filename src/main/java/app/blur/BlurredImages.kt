package app.blur

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import app.bitmap.BlurTransformation
import coil.compose.AsyncImage
import coil.request.ImageRequest

/**
 * A reusable component for displaying a background image with a blurred effect.
 *
 * @param contentUri The URI of the image to display.
 * @param modifier The modifier to apply to the image.
 * @param blurRadius The radius passed to the blur transformation.
 * @param downscaleFactor The downscale factor passed to the blur transformation.
 */
@Composable
fun BlurredBackgroundImage(
    contentUri: Uri,
    modifier: Modifier = Modifier,
    blurRadius: Float = 25f,
    downscaleFactor: Float = 3f
) {
    // The same context builds the request and the blur transformation.
    val context = LocalContext.current

    // The request is only rebuilt when the URI or the blur settings change.
    val request = remember(contentUri, blurRadius, downscaleFactor) {
        // The memory cache entry is keyed by the URI string and the blur settings, so the cached
        // bitmap is the blurred result for this radius and downscale factor.
        ImageRequest.Builder(context)
            .data(contentUri)
            .memoryCacheKey("$contentUri#$blurRadius#$downscaleFactor")
            .transformations(
                BlurTransformation(
                    context = context,
                    radius = blurRadius,
                    downscaleFactor = downscaleFactor
                )
            )
            .build()
    }

    // Crop fills the modifier's bounds and trims edges when aspect ratios differ.
    AsyncImage(
        model = request,
        contentDescription = "background image",
        modifier = modifier,
        contentScale = ContentScale.Crop
    )
}
