/*
 * A suspending error callback that logs the failure to analytics and then switches the view model
 * to the error state.
 */
package app.carousel.screen

import app.carousel.analytics.logError
import app.state.collection.CollectionUiState as CarouselUiState
import revive.app.feature.carousel.presentation.CarouselViewModel

class PaginatorErrorHandler(val viewModel: CarouselViewModel) : suspend (Throwable) -> Unit {
    override suspend fun invoke(e: Throwable) {
        viewModel.analytics.logError(e)
        // The lambda ignores the previous state and replaces it with Error(e).
        viewModel.setState { CarouselUiState.Error(e) }
    }
}
