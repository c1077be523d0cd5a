package app.carousel.screen

import app.gallery.state.MultiSelect
import app.gallery.state.ScalableImage
import app.state.collection.CollectionUiState
import app.state.collection.DisplayContent

class SelectFirstSelectedStateUpdate(
    private val state: DisplayContent,
    private val photoCollection: MultiSelect,
    private val photos: ArrayList<ScalableImage>
) : (CollectionUiState) -> CollectionUiState {
    override fun invoke(collectionState: CollectionUiState): CollectionUiState {
        // At least one photo must be selected, or first throws NoSuchElementException. If several
        // are selected, the earliest becomes the selected section.
        val selected = photos.first { it.isSelected }
        return state.copy(
            photoCollection = MultiSelect.create(
                selectedSection = selected,
                collageSections = photos
            )
        )
    }
}
