/*
 * Toggles the favourite flag of a motion through the view model's use case and reports the result.
 * The UI state is not changed here.
 */
package app.carousel.screen

import app.carousel.analytics.logError
import app.state.collection.ImagePickerAction
import revive.app.feature.carousel.presentation.CarouselViewModel

class ToggleFavouritesCoroutine(
    private val viewModel: CarouselViewModel,
    private val request: ImagePickerAction.ToggleFavouriteEvent,
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        // On success, analytics gets the new favourite value and the current motions. On failure,
        // the exception is only logged.
        viewModel.toggleFavouriteUseCase(request.motion).onSuccess { newFavouriteValue ->
            viewModel.analytics.onFavouritesClicked(
                item = request.motion,
                list = viewModel.getCurrentMotions(),
                isFavourite = newFavouriteValue,
            )
        }.onFailure { exception ->
            viewModel.analytics.logError(throwable = exception)
        }
    }
}
