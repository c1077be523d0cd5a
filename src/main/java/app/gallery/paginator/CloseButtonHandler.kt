/*
 * A no-argument callback that forwards every invocation to the held gallery view model as
 * OnGalleryLoaded.
 */
package app.gallery.paginator

import gallery.ui.GalleryAction
import revive.app.feature.gallery.presentation.GalleryViewModel

class CloseButtonHandler(private val viewModel: GalleryViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.sendEvent(GalleryAction.OnGalleryLoaded)
    }
}
