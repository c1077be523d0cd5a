package app.gallery.action

import revive.app.feature.gallery.data.model.ImageContentUiModel

/**
 * Sealed, so a when over actions can list every case without an else branch.
 */
sealed interface GalleryAction {
    /**
     * Represents a selection of gallery content.
     */
    data class SelectGalleryContent(val imageContent: ImageContentUiModel) : GalleryAction
    /**
     * Represents a cancellation.
     */
    object Cancel : GalleryAction
    /**
     * Represents a retry.
     */
    object Retry : GalleryAction
    /**
     * Represents a dismissal.
     */
    object Dismiss : GalleryAction
}
