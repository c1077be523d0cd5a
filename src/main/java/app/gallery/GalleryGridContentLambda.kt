/*
 * Stores every argument for GalleryContentView so the whole gallery grid can be handed around as
 * one parameterless composable and drawn by calling it.
 */
package app.gallery

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import revive.app.feature.gallery.data.model.ImageContentUiModel

internal class GalleryGridContentLambda(
    private val images: List<ImageContentUiModel>,
    private val selectedImageIndex: Int,
    private val onImageClick: (ImageContentUiModel) -> Unit,
    private val onNativeGalleryClick: () -> Unit,
    private val onTakePhotoClick: () -> Unit,
    private val gridState: LazyGridState,
    private val itemSpacing: Float,
    private val modifier: Modifier,
) {
    /**
     * Each call reads only the values captured at construction, so changed images, callbacks or
     * spacing need a new instance; itemSpacing is a plain Float and becomes dp only here.
     */
    @Composable
    operator fun invoke() {
        GalleryContentView(
            images = images,
            columnCount = selectedImageIndex,
            onImageClick = onImageClick,
            onNativeGalleryClick = onNativeGalleryClick,
            onTakePhotoClick = onTakePhotoClick,
            gridState = gridState,
            spacing = itemSpacing.dp,
            modifier = modifier
        )
    }
}
