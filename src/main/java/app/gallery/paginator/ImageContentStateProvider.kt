/*
 * A producer that captures one image when built and returns a GalleryContentClick event for it on
 * each call.
 */
package app.gallery.paginator

import gallery.ui.GalleryEvent
import revive.app.feature.gallery.data.model.ImageContentUiModel

class ImageContentStateProvider(
    private val image: ImageContentUiModel
): () -> GalleryEvent {
    override fun invoke() = GalleryEvent.GalleryContentClick(image)
}
