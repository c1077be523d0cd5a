/*
 * A callback bound to a view model and to a selected flag fixed at construction, which sends every
 * clicked model as ContentClicked with that flag.
 */
package app.gallery.paginator

import gallery.ui.GalleryAction
import revive.app.feature.gallery.data.model.ImageContentUiModel
import revive.app.feature.gallery.presentation.GalleryViewModel

class ImageClickHandler(
    private val viewModel: GalleryViewModel,
    private val selected: Boolean
) : (ImageContentUiModel) -> Unit {
    override fun invoke(model: ImageContentUiModel) {
        viewModel.sendEvent(GalleryAction.ContentClicked(model, selected))
    }
}
