/*
 * Provides rounded card cells for a gallery grid. ImageCard loads the picture at the model's uri
 * through Coil and, when the model is marked selected, draws a tinted overlay with a 2dp border on
 * top of it. ImagePlaceholderCard and TakePhotoCard are empty cards that share the same 12dp
 * corners and differ only in background color. Only TakePhotoCard reacts to taps. Selection is
 * read from the model, and taps are only reported through onClick.
 */
package app.gallery

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import revive.app.feature.gallery.data.model.ImageContentUiModel
import app.theme.AppColors

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun ImageCard(
    model: ImageContentUiModel,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Read during composition because ImageRequest.Builder needs a Context.
    val context = LocalContext.current
    val selectedBorderShape = RoundedCornerShape(12.dp)
    Card(
        onClick = onClick,
        modifier = modifier,
        shape = selectedBorderShape,
        elevation = 0.dp
    ) {
        // crossfade(100) fades the loaded image in over 100 ms instead of showing it abruptly.
        val imageRequest =
            ImageRequest
                .Builder(context)
                .data(model.uri)
                .crossfade(100)
                .build()
        // ContentScale.Crop scales the image to cover the whole cell and trims any overflow, so
        // the card has no empty bands.
        AsyncImage(
            model = imageRequest,
            contentDescription = "Gallery image",
            modifier = modifier.fillMaxWidth(),
            contentScale = ContentScale.Crop
        )
        // The Box is emitted after the image inside the card, so it is drawn on top. Its border
        // uses the same 12dp rounded shape as the card so it follows the corners.
        if (model.isSelected) {
            Box(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .background(AppColors.selectionOverlay)
                        .border(
                            BorderStroke(2.dp, AppColors.selectionBorder),
                            RoundedCornerShape(12.dp)
                        )
            )
        }
    }
}

@Composable
internal fun ImagePlaceholderCard(modifier: Modifier = Modifier) {
    // This card has no onClick, so it is not clickable. It only fills the slot with the
    // placeholder color.
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(12.dp),
        backgroundColor = AppColors.placeholderBackground,
        elevation = 0.dp
    ) { }
}

/**
 * The opt-in is needed for the clickable Card overload. The card has no content, so only its
 * background color sets it apart from a placeholder.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun TakePhotoCard(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Card(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(12.dp),
        backgroundColor = AppColors.takePhotoBackground,
        elevation = 0.dp
    ) { }
}
