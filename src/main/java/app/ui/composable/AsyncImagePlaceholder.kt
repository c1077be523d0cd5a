/*
 * Shows a remote image through Coil's memory-cached request and lays a tinted icon on a background
 * over it until the painter reaches the Success state. The fill-size variant passes the enclosing
 * box's max constraints as the requested image size. When those constraints are zero it leaves the
 * size unset instead.
 */
package app.ui.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import revive.app.R
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import app.theme.AppColors

@Composable
fun AsyncImagePlaceholder(
    previewUrl: String,
    painter: Painter = painterResource(R.drawable.ic_image),
    scale: ContentScale = ContentScale.Crop,
    size: Size? = null,
) {
    val context = LocalContext.current
    val builder = ImageRequest.Builder(context)
        .data(previewUrl)
        .memoryCacheKey(previewUrl)
    // The size is only set when one is given; with null, Coil's request falls back to its own size
    // resolution.
    if (size != null) {
        builder.size(size)
    }
    // The placeholder cache key is the same URL as the memory cache key, so an entry already
    // cached under that URL can be shown while this request loads.
    val request = builder
        .placeholderMemoryCacheKey(previewUrl)
        .build()
    val imagePainter = rememberAsyncImagePainter(request)
    Image(
        painter = imagePainter,
        contentDescription = "Image placeholder",
        modifier = Modifier.fillMaxSize(),
        contentScale = scale,
    )
    // The overlay fills the whole area and so hides the image in every state but Success,
    // including Empty, Loading and Error.
    if (imagePainter.state !is AsyncImagePainter.State.Success) {
        Box(modifier = Modifier
            .fillMaxSize()
            .background(AppColors.placeholderBackground)) {
            Icon(
                painter = painter,
                contentDescription = "Image placeholder",
                modifier = Modifier.align(Alignment.Center),
                tint = AppColors.placeholderIcon,
            )
        }
    }
}

@Composable
fun BoxWithConstraintsScope.AsyncImagePlaceholderFillMaxSize(
    previewUrl: String,
    scale: ContentScale = ContentScale.Crop,
) {
    // Constraints.isZero is true when either max dimension is zero, and a zero-sized request would
    // be useless. For a 300x200 max box the request asks for Size(300, 200).
    AsyncImagePlaceholder(
        previewUrl = previewUrl,
        scale = scale,
        size = if (constraints.isZero) null else Size(constraints.maxWidth, constraints.maxHeight)
    )
}
