/*
 * A no-argument callback that sends OnDismissPermission to the held gallery view model on every
 * invocation.
 */
package app.gallery.paginator

import gallery.ui.GalleryAction
import revive.app.feature.gallery.presentation.GalleryViewModel

class PlayButtonHandler(private val viewModel: GalleryViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.sendEvent(GalleryAction.OnDismissPermission)
    }
}
