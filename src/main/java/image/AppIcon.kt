/*
 * Two overloads draw an image with the same description, modifier and scale (Fit by default). One
 * takes a drawable resource id; the other takes any model Coil accepts and loads it
 * asynchronously.
 */
package image

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImage

/**
 * Draws one of the app's drawables.
 */
@Composable
fun AppIcon(
    @DrawableRes resId: Int,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
) {
    // The drawable comes straight from resources, with no loading step and no placeholder.
    Image(
        painter = painterResource(resId),
        contentDescription = contentDescription,
        modifier = modifier,
        contentScale = contentScale,
    )
}

/**
 * Loads an image from a URL, Uri or file path with Coil.
 */
@Composable
fun AppIcon(
    model: Any?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
) {
    // Coil fetches and decodes the model, then draws it once it is loaded. An Int argument
    // resolves to the resource overload, because that is the more specific type.
    AsyncImage(
        model = model,
        contentDescription = contentDescription,
        modifier = modifier,
        contentScale = contentScale,
    )
}
