/*
 * A singleton producer that yields GalleryEvent.OnSettings whenever it is invoked and has no
 * inputs.
 */
package app.gallery.paginator

import gallery.ui.GalleryEvent

object IdleStateProvider : () -> GalleryEvent {
    override fun invoke() = GalleryEvent.OnSettings
}
