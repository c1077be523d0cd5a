/*
 * Replaces whatever state it receives with an Error state that carries the stored throwable.
 */
package revive.app.feature.carousel.presentation

import app.state.collection.CollectionUiState as CarouselState

class FailureReducer(
    private val exception : Throwable
) : (CarouselState) -> CarouselState {
    override fun invoke(state: CarouselState) = CarouselState.Error(exception)
}
