/*
 * A singleton producer that returns GalleryEvent.OnRefresh on every call, whatever the state.
 */
package app.gallery.paginator

import gallery.ui.GalleryEvent

object LoadingStateProvider : () -> GalleryEvent {
    override fun invoke() = GalleryEvent.OnRefresh
}
