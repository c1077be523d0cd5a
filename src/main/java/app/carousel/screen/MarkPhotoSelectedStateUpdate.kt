package app.carousel.screen

import app.gallery.state.MultiSelect
import app.gallery.state.ScalableImage
import app.gallery.state.SelectionState
import app.state.collection.CollectionUiState
import app.state.collection.DisplayContent

class MarkPhotoSelectedStateUpdate(
    private val state: DisplayContent,
    private val photoCollection: SelectionState,
    private val photo: ScalableImage
) : (CollectionUiState) -> CollectionUiState {
    /**
     * Requires MultiSelect; any other selection state throws ClassCastException.
     */
    override fun invoke(collectionState: CollectionUiState): CollectionUiState {
        // Every section flagged isSelected is replaced by photo. If none is flagged, the sections
        // stay as they were but photo still becomes the selected section.
        val photos = (photoCollection as MultiSelect)
            .collageSections
            .map { if (it.isSelected) photo else it }
        return state.copy(
            photoCollection = MultiSelect.create(
                selectedSection = photo,
                collageSections = photos
            )
        )
    }
}
