package app.gallery.state

import android.net.Uri

sealed interface SelectionState {
    fun getSelectedImages(): List<ScalableImage>
    fun getSelectedPhoto(): ScalableImage
    fun getSelectedUri(): Uri

    /**
     * getSelectedUri returns Uri.EMPTY when the photo has no content.
     */
    data class SingleSelect(private val selectedPhoto: ScalableImage) : SelectionState {
        override fun getSelectedImages(): List<ScalableImage> = listOf(selectedPhoto)
        override fun getSelectedPhoto(): ScalableImage = selectedPhoto
        override fun getSelectedUri(): Uri = selectedPhoto.imageContent?.uri ?: Uri.EMPTY
    }

    data class MultiSelect(
        private val selectedPhoto: ScalableImage,
        val collageSections: List<ScalableImage>
    ) : SelectionState {

        /**
         * Empty collage sections are dropped, so this may be shorter than collageSections.
         */
        override fun getSelectedImages(): List<ScalableImage> =
            collageSections.filter { it.imageContent != null }

        override fun getSelectedPhoto() = selectedPhoto

        /**
         * The first filled section wins; Uri.EMPTY if none is filled.
         */
        override fun getSelectedUri(): Uri {
            return collageSections.firstOrNull { it.imageContent != null }?.imageContent?.uri ?: Uri.EMPTY
        }
    }
}
