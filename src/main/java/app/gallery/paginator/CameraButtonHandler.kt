/*
 * A no-argument callback that, each time it is invoked, sends OnSelectionCleared to the gallery
 * view model.
 */
package app.gallery.paginator

import gallery.ui.GalleryAction
import revive.app.feature.gallery.presentation.GalleryViewModel

class CameraButtonHandler(private val viewModel: GalleryViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.sendEvent(GalleryAction.OnSelectionCleared)
    }
}
