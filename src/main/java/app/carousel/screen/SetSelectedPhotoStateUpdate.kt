/*
 * Replaces the selected photo in a single-select state. It returns the captured DisplayContent
 * with only that photo changed.
 */
package app.carousel.screen

import app.gallery.state.ScalableImage
import app.gallery.state.SelectionState
import app.gallery.state.SelectionState.SingleSelect
import app.state.collection.CollectionUiState
import app.state.collection.CollectionUiState.DisplayContent

class SetSelectedPhotoStateUpdate(
    private val state: DisplayContent,
    private val photoState: SelectionState,
    private val photo: ScalableImage
) : (CollectionUiState) -> CollectionUiState {
    override fun invoke(collectionState: CollectionUiState): CollectionUiState {
        // The cast throws ClassCastException unless photoState is a SingleSelect. All other
        // SingleSelect fields are copied as they are.
        return state.copy(
            selectionMode = (photoState as SingleSelect).copy(selectedPhoto = photo)
        )
    }
}
