/*
 * A singleton producer that returns GalleryEvent.OnRetry on every call and holds no state.
 */
package app.gallery.paginator

import gallery.ui.GalleryEvent

object ErrorStateProvider : () -> GalleryEvent {
    override fun invoke() = GalleryEvent.OnRetry
}
