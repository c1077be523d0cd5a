/*
 * Shows a list of ScalableImage entries as a scrolling two-column grid clipped to rounded corners,
 * with each cell either a zoomable image or a fixed photo-album icon. Collages picks the card for
 * each item by whether its image content has a uri. Both cards report taps with the item's
 * position in the list, and only image cards pass on translation changes. Selection comes from
 * each item's isSelected flag and is drawn as a tinted overlay plus a border from collageBorder,
 * whose rounded side depends on the column.
 */
package app.carousel

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.gallery.state.ScalableImage
import app.theme.AppColors
import revive.app.R

@Composable
fun Collages(
    content: List<ScalableImage>,
    onItemClicked: (index: Int, item: ScalableImage) -> Unit,
    onTranslationChanged: (offset: Offset) -> Unit,
    cardHeight: Dp,
    modifier: Modifier = Modifier,
) {
    // Remembered so the scroll position is kept across recompositions of Collages.
    val state = rememberLazyGridState()
    Box(modifier = modifier.clip(RoundedCornerShape(24.dp))) {
        LazyVerticalGrid(
            modifier = Modifier.fillMaxSize(),
            columns = GridCells.Fixed(2),
            state = state,
        ) {
            // Keys are built from the position alone, so an item that moves to another index gets
            // a different key, and the key at a given index stays the same when the item there
            // changes.
            items(
                count = content.size,
                key = { "collages_$it" },
            ) { index ->
                val item = content[index]
                // A null imageContent and a null uri both lead to the placeholder card.
                if (item.imageContent?.uri != null) {
                    // The lambda forwards the card's index and item unchanged to the caller's
                    // onItemClicked.
                    CollageImageCard(
                        image = item,
                        index = index,
                        cardHeight = cardHeight,
                        onItemClicked = { itemIndex, image -> onItemClicked(itemIndex, image) },
                        onTranslationChanged = onTranslationChanged,
                    )
                } else {
                    CollagePlaceholderCard(
                        placeholder = item,
                        index = index,
                        cardHeight = cardHeight,
                        onItemClicked = { itemIndex, image -> onItemClicked(itemIndex, image) },
                    )
                }
            }
        }
    }
}

@Composable
fun CollagePlaceholderCard(
    placeholder: ScalableImage,
    index: Int,
    cardHeight: Dp,
    onItemClicked: (index: Int, item: ScalableImage) -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(cardHeight)
            .then(
                if (placeholder.isSelected) {
                    // Here the tint is a background, so it sits behind the album icon rather than
                    // over it.
                    Modifier
                        .background(AppColors.selectionOverlay)
                        .collageBorder(index)
                } else {
                    Modifier
                }
            )
            .clickable { onItemClicked(index, placeholder) }
    ) {
        // The icon keeps its own size and is centred in the card at cardHeight, not stretched.
        Image(
            modifier = Modifier.align(Alignment.Center),
            painter = painterResource(id = R.drawable.ic_photo_album),
            contentDescription = "Photo album image",
        )
    }
}

@Composable
fun CollageImageCard(
    image: ScalableImage,
    index: Int,
    cardHeight: Dp,
    onItemClicked: (index: Int, item: ScalableImage) -> Unit,
    onTranslationChanged: (offset: Offset) -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(cardHeight)
            .then(
                if (image.isSelected) {
                    // Only the border is added here; the tint for image cards is drawn as a
                    // separate box above the image.
                    Modifier.collageBorder(index)
                } else {
                    Modifier
                }
            )
            .clickable { onItemClicked(index, image) }
    ) {
        // clipToBounds comes before fillMaxSize, so whatever the image draws when scaled or moved
        // is cut at the card's edges and does not spill into neighbouring cells.
        ScalableAsyncImage(
            image = image,
            onTranslationChanged = onTranslationChanged,
            modifier = Modifier
                .clipToBounds()
                .fillMaxSize(),
            contentDescription = ""
        )
        // Drawn after the image inside the Box, so the selection tint covers it.
        if (image.isSelected) {
            Box(
                modifier = Modifier
                    .background(AppColors.selectionOverlay)
                    .fillMaxSize()
            )
        }
    }
}

// Items in the left column get their left corners rounded, those in the right column their right corners.
fun Modifier.collageBorder(index: Int): Modifier {
    return this.border(
        BorderStroke(2.dp, AppColors.SelectionOutline),
        if (index % 2 == 0) {
            RoundedCornerShape(
                topStart = 24.dp,
                topEnd = 0.dp,
                bottomEnd = 0.dp,
                bottomStart = 24.dp,
            )
        } else {
            RoundedCornerShape(
                topStart = 0.dp,
                topEnd = 24.dp,
                bottomEnd = 24.dp,
                bottomStart = 0.dp,
            )
        },
    )
}
