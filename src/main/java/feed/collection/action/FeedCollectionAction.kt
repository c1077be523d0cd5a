/*
 * A sealed set of feed collection actions, each carrying the motion item it concerns. Because the
 * interface is sealed, a when over it can be exhaustive without an else branch.
 */
package feed.collection.action

import app.compose.util.ScrollEvent
import revive.app.feature.home.domain.model.FeedCollectionItem

sealed interface FeedCollectionAction {
    /**
     * Every variant declares this property, so handlers can read the motion without first checking
     * which action arrived.
     */
    val motion: FeedCollectionItem.Motion

    data class NativeGalleryOpened(override val motion: FeedCollectionItem.Motion) : FeedCollectionAction
    data class NativeGalleryClosed(override val motion: FeedCollectionItem.Motion) : FeedCollectionAction
    data class NativeGalleryPhotoSelected(override val motion: FeedCollectionItem.Motion) : FeedCollectionAction
    data class CameraClicked(override val motion: FeedCollectionItem.Motion) : FeedCollectionAction
    data class PlayClicked(override val motion: FeedCollectionItem.Motion) : FeedCollectionAction
    /**
     * This is the only variant with data beyond the motion: the direction the carousel was
     * scrolled.
     */
    data class CarouselScrolled(override val motion: FeedCollectionItem.Motion, val direction: ScrollEvent) :
        FeedCollectionAction
}
