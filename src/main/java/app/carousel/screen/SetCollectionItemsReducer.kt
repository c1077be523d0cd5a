/*
 * Reducer that ignores the incoming state and returns the captured DisplayContent, with its
 * multi-select mode set to the given selected photo and the given collage sections list.
 */
package app.carousel.screen

import app.gallery.state.ScalableImage
import app.gallery.state.SelectionState
import app.state.collection.CollectionUiState

class SetCollectionItemsReducer(
    val state: CollectionUiState.DisplayContent,
    val content: SelectionState.MultiSelect,
    val item: ScalableImage,
    val items: List<ScalableImage>
) : Function1<CollectionUiState, CollectionUiState> {
    override fun invoke(uiState: CollectionUiState): CollectionUiState {
        return state.copy(
            selectionMode = content.copy(selectedPhoto = item, collageSections = items)
        )
    }
}
