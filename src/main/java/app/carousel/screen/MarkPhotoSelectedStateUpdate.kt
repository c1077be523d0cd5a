/*
 * Puts the given photo into every selected collage section. The captured DisplayContent then gets
 * a new multi-select whose selectedPhoto is that photo.
 */
package app.carousel.screen

import app.gallery.state.SelectionState.MultiSelect
import app.gallery.state.ScalableImage
import app.gallery.state.SelectionState
import app.state.collection.CollectionUiState
import app.state.collection.CollectionUiState.DisplayContent

class MarkPhotoSelectedStateUpdate(
    private val state: DisplayContent,
    private val photoCollection: SelectionState,
    private val photo: ScalableImage
) : (CollectionUiState) -> CollectionUiState {
    override fun invoke(collectionState: CollectionUiState): CollectionUiState {
        // The cast throws ClassCastException unless photoCollection is a MultiSelect. Sections
        // whose isSelected is false pass through unchanged.
        val photos = (photoCollection as MultiSelect)
            .collageSections
            .map { if (it.isSelected) photo else it }
        return state.copy(
            selectionMode = MultiSelect(
                selectedPhoto = photo,
                collageSections = photos
            )
        )
    }
}
