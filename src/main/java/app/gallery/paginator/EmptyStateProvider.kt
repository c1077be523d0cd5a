/*
 * A singleton producer that returns GalleryEvent.OnClose on every call and takes no input.
 */
package app.gallery.paginator

import gallery.ui.GalleryEvent

object EmptyStateProvider : () -> GalleryEvent {
    override fun invoke() = GalleryEvent.OnClose
}
