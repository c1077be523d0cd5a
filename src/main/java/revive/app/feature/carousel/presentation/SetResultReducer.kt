/*
 * Ignores the incoming state and returns a copy of the captured DisplayContent with the new
 * selection mode. Any change made to the state after capture is overwritten.
 */
package revive.app.feature.carousel.presentation

import app.state.collection.CollectionUiState as CarouselState
import app.gallery.state.SelectionState

internal class SetResultReducer (
    private val displayContent: CarouselState.DisplayContent,
    private val selectionMode: SelectionState
) : (CarouselState) -> CarouselState {
    override fun invoke(state: CarouselState): CarouselState {
        return displayContent.copy(
            selectionMode = selectionMode
        )
    }
}
