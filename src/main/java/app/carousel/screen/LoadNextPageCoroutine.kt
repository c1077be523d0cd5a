/*
 * Suspends while the view model's motion flow loads its next page.
 */
package app.carousel.screen

import revive.app.feature.carousel.presentation.CarouselViewModel

class LoadNextPageCoroutine(
    private val viewModel: CarouselViewModel,
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        viewModel.motionFlow.loadNext()
    }
}
