/*
 * Reducer that ignores the incoming state and returns the captured DisplayContent switched to
 * single-select mode for the given image.
 */
package app.carousel.screen

import app.gallery.state.ScalableImage
import app.gallery.state.SelectionState
import app.state.collection.CollectionUiState
import revive.app.feature.carousel.presentation.CarouselViewModel
import revive.app.feature.gallery.data.model.ImageContentUiModel

class SetImageStateReducer(
    val sourceState: CollectionUiState.DisplayContent,
    val carouselViewModel: CarouselViewModel,
    val image: ImageContentUiModel
) : Function1<CollectionUiState, CollectionUiState> {
    override fun invoke(uiState: CollectionUiState): CollectionUiState {
        // selectedIndex is read when the reducer runs rather than when it is built, so an index
        // change in between is picked up.
        return sourceState.copy(
            selectionMode = SelectionState.SingleSelect(
                ScalableImage(image, 1, carouselViewModel.selectedIndex)
            )
        )
    }
}
