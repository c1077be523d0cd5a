/*
 * Puts the given photo into every selected collage section of a multi-select. The captured
 * DisplayContent then gets that photo as the selected one, while unselected sections stay as they
 * were.
 */
package app.carousel.screen

import app.gallery.state.SelectionState.MultiSelect
import app.gallery.state.ScalableImage
import app.gallery.state.SelectionState
import app.state.collection.CollectionUiState
import app.state.collection.CollectionUiState.DisplayContent

class ClearSelectionStateUpdate(
    private val state: DisplayContent,
    private val photoCollection: SelectionState,
    private val photo: ScalableImage
) : (CollectionUiState) -> CollectionUiState {
    override fun invoke(collectionState: CollectionUiState): CollectionUiState {
        // photoCollection must be a MultiSelect, or the cast throws ClassCastException. With no
        // selected sections, the list is unchanged and only selectedPhoto moves.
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
