/*
 * Makes the first selected image in the given list the selected photo. It returns the captured
 * DisplayContent with a multi-select built from that list.
 */
package app.carousel.screen

import app.gallery.state.SelectionState.MultiSelect
import app.gallery.state.ScalableImage
import app.state.collection.CollectionUiState
import app.state.collection.CollectionUiState.DisplayContent

class SelectFirstSelectedStateUpdate(
    private val state: DisplayContent,
    private val photoCollection: MultiSelect,
    private val photos: List<ScalableImage>
) : (CollectionUiState) -> CollectionUiState {
    override fun invoke(collectionState: CollectionUiState): CollectionUiState {
        // The photos list must hold at least one selected image, or first throws
        // NoSuchElementException. When several are selected, the earliest one wins.
        val selected = photos.first { it.isSelected }
        return state.copy(
            selectionMode = MultiSelect(
                selectedPhoto = selected,
                collageSections = photos
            )
        )
    }
}
