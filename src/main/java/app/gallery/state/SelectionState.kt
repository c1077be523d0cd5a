/*
 * Models single or collage selection, exposing the chosen images and a primary uri that falls back
 * to Uri.EMPTY.
 */
package app.gallery.state

import android.net.Uri

sealed interface SelectionState {
    val selectedImages: List<ScalableImage>
    val selectedPhoto: ScalableImage
    val selectedUri: Uri

    data class SingleSelect(override val selectedPhoto: ScalableImage) : SelectionState {
        override val selectedImages: List<ScalableImage> get() = listOf(selectedPhoto)
        override val selectedUri: Uri get() = selectedPhoto.imageContent?.uri ?: Uri.EMPTY
    }

    data class MultiSelect(
        override val selectedPhoto: ScalableImage,
        val collageSections: List<ScalableImage>
    ) : SelectionState {

        /**
         * Sections with null content are skipped, so this list can be shorter than
         * collageSections.
         */
        override val selectedImages: List<ScalableImage> get() =
            collageSections.filter { it.imageContent != null }

        /**
         * Taken from the first filled section rather than from selectedPhoto.
         */
        override val selectedUri: Uri get() {
            return collageSections.firstOrNull { it.imageContent != null }?.imageContent?.uri ?: Uri.EMPTY
        }
    }
}
