/*
 * Runs once the carousel screen is entered. It loads the saved settings and logs an onboarding
 * event when needed. It then starts loading motions through one view-model call, picked by the
 * display strategy: one motion, a collection, or a preconfigured intro.
 */
package app.carousel.screen

import revive.app.feature.carousel.presentation.CarouselViewModel
import revive.app.feature.carousel.presentation.model.DisplayStrategy
import revive.app.feature.carousel.presentation.model.getScrollToPosition

class OnEnterScreenCoroutine(
    private val viewModel: CarouselViewModel,
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        val settings = viewModel.loadSettings()
        // The event is sent only in onboarding, with false as its second argument.
        if (settings.isOnboarding) {
            viewModel.analytics.analytics.trackSimpleEvent("onboarding_gallery_screen_open", false)
        }
        // Deeplink and single-cached strategies share one path that loads a single motion.
        when (val motionSource = settings.displayStrategy) {
            is DisplayStrategy.DisplayFromDeeplink,
            is DisplayStrategy.DisplaySingleCached,
                -> viewModel.loadSingleMotion(motionSource)

            is DisplayStrategy.DisplayCarousel -> {
                val scrollPosition = motionSource.getScrollToPosition()
                // The same collection id and scroll index go to either path. With caching on, the
                // view model subscribes to the collection, with null as its third argument.
                // Otherwise it loads the collection's motions.
                when (settings.isCachingEnabled) {
                    true -> viewModel.subscribeOnCollection(
                        collectionId = motionSource.collectionId,
                        selectedMotionIndex = scrollPosition,
                        null
                    )

                    // Below this, the preconfigured strategy passes its preconfiguredIntroId as
                    // the collectionId argument.
                    false -> viewModel.loadCollectionMotions(
                        collectionId = motionSource.collectionId,
                        selectedMotionIndex = scrollPosition
                    )
                }
            }

            is DisplayStrategy.DisplayPreconfigured -> viewModel.preparePreconfiguredMotion(
                collectionId = motionSource.preconfiguredIntroId
            )
        }
    }
}
