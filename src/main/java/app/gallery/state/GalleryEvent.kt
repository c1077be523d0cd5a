/*
 * Sealed set of gallery screen actions, so a handler can match every case exhaustively with when.
 */
package app.gallery.state

import revive.app.feature.gallery.data.model.ImageContentUiModel

sealed interface GalleryEvent {
    object Refresh : GalleryEvent
    object LoadMore : GalleryEvent
    data class GalleryContentClick(val model: ImageContentUiModel) : GalleryEvent
    data class TabClick(val index: Int) : GalleryEvent
}
