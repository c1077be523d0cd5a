/*
 * Fills a lazy grid as a function on LazyGridScope: a native-gallery header, then a take-photo
 * cell, then either one square card per image or eight placeholder cells while the image list is
 * empty.
 */
package app.gallery

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.ui.Modifier
import revive.app.feature.gallery.data.model.ImageContentUiModel

internal class GalleryGridContent(
    private val images: List<ImageContentUiModel>,
    private val spanSize: Int,
    private val onNativeGalleryClick: () -> Unit,
    private val selectedImageIndex: Int,
    private val onTakePhotoClick: () -> Unit,
    private val onImageClick: (ImageContentUiModel) -> Unit
) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        // GridItemSpanProvider derives the header span from spanSize, and fixed string keys keep
        // the header and take-photo cell identified the same way across recompositions.
        scope.item(span = GridItemSpanProvider(spanSize), key = "native-gallery-header", content = paddedActionItemContent(onClick = onNativeGalleryClick))

        scope.item(key = "take-photo-item", content = aspectRatioItemContent(onClick = onTakePhotoClick))

        if (images.isNotEmpty()) {
            // Keys come from ContentViewKeyFactory per index, and each card gets a click action
            // bound to its own image.
            scope.items(count = images.size, key = ContentViewKeyFactory) { index ->
                val imageItem = images[index]
                ImageCard(
                    model = imageItem,
                    onClick = ImageClickAction(onImageClick, imageItem),
                    modifier = Modifier.aspectRatio(1f)
                )
            }
        } else {
            // Placeholder cards while there are no images.
            repeat(8) {
                // Placeholder keys are the ints 0 to 7, so they cannot clash with the string keys
                // above.
                scope.item(key = it, content = placeholderLambda)
            }
        }
    }
}
