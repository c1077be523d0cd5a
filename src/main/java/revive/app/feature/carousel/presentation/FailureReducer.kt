package revive.app.feature.carousel.presentation

import carousel.CarouselState

class FailureReducer(
    private val exception : Throwable
) : (CarouselState) -> CarouselState {
    /**
     * Drops the prior state, loaded motions included, for the error.
     */
    override fun invoke(state: CarouselState) = CarouselState.ErrorState(error = exception)
}
