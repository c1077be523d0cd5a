/*
 * Forwards each received image model to the gallery view model as ContentClicked, passing the
 * selected flag from the constructor by name as isSelectable.
 */
package app.gallery.paginator

import gallery.ui.GalleryAction
import revive.app.feature.gallery.data.model.ImageContentUiModel
import revive.app.feature.gallery.presentation.GalleryViewModel

class ImageToggleHandler(
    private val viewModel: GalleryViewModel,
    private val selected: Boolean
) : (ImageContentUiModel) -> Unit {
    override fun invoke(model: ImageContentUiModel) {
        viewModel.sendEvent(GalleryAction.ContentClicked(model = model, isSelectable = selected))
    }
}
