/*
 * Draws the collection screen by reading the current CollectionUiState and choosing what to show.
 * An error is logged and nothing is drawn for it. Idle shows a loading view. DisplayContent shows
 * either the onboarding carousel or the regular carousel, and both get the gallery view model and
 * the carousel view model's sendEvent as their event callback. Any other state draws nothing.
 */
package app.carousel.screen

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.carousel.CarouselView
import app.carousel.OnboardingCarouselView
import app.core.progress.ReviveViewLoading
import app.state.collection.CollectionUiState
import revive.app.feature.carousel.presentation.CarouselViewModel
import revive.app.feature.gallery.presentation.GalleryViewModel

class CarouselScreenLambda(
    val screenState: State<CollectionUiState>,
    val carouselViewModel: CarouselViewModel,
    val galleryViewModel: GalleryViewModel,
) {
    @Composable
    operator fun invoke() {
        BoxWithConstraints(
            modifier = Modifier.fillMaxSize(),
        ) {
            // Reading screenState.value during composition makes this block recompose whenever the
            // state changes.
            when (val stateValue = screenState.value) {
                is CollectionUiState.Error -> LaunchedEffect(stateValue) {
                    // The effect is keyed on the error value, so the exception is logged once for
                    // each distinct error, not on every recomposition.
                    timber.log.Timber.e(stateValue.exception)
                }

                is CollectionUiState.Idle -> ReviveViewLoading()
                is CollectionUiState.DisplayContent -> {
                    // Any value other than true, including false, falls through to CarouselView.
                    when (stateValue.displayOldOnboarding) {
                        true -> OnboardingCarouselView(
                            viewState = stateValue,
                            onCarouselEvent = carouselViewModel::sendEvent,
                            galleryViewModel = galleryViewModel,
                        )

                        else -> CarouselView(
                            viewState = stateValue,
                            onCarouselEvent = carouselViewModel::sendEvent,
                            galleryViewModel = galleryViewModel,
                        )
                    }
                }

                else -> {}
            }
        }
    }
}
