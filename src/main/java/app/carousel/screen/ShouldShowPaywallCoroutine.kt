/*
 * Decides whether the paywall should show for a motion. Preconfigured and deeplink strategies
 * always return false, and so does a disabled paywall config. Otherwise it runs two checks at once
 * and returns true only when both pass.
 */
package app.carousel.screen

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import revive.app.feature.carousel.presentation.CarouselViewModel
import revive.app.feature.carousel.presentation.model.DisplayStrategy
import revive.app.feature.home.domain.model.FeedCollectionItem

suspend fun CoroutineScope.ShouldShowPaywallCoroutine(
    viewModel: CarouselViewModel,
    displayStrategy: DisplayStrategy,
    motion: FeedCollectionItem.Motion,
): Boolean {
    // Extract Collection ID based on Strategy
    val collectionId = when (displayStrategy) {
        is DisplayStrategy.DisplaySingleCached -> displayStrategy.cacheCollectionId
        is DisplayStrategy.DisplayCarousel -> displayStrategy.collectionId
        is DisplayStrategy.DisplayPreconfigured, is DisplayStrategy.DisplayFromDeeplink -> return false
    }

    // This is checked only after the strategy switch, so the early-return strategies never read
    // the subscription config.
    if (viewModel.subscriptionConfig.isPaywallDisabled()) {
        return false
    }

    // Both jobs start before awaitAll. If either one throws, awaitAll rethrows, so the function
    // fails instead of returning false.
    return listOf(
            async {
                val collection = viewModel.collectionRepository.loadCollectionById(collectionId)
                // A missing collection counts as not pro, so the motion's flag decides; a null
                // collection with motion.isPro true gives true.
                collection?.isPro == true || motion.isPro
            },
            async { viewModel.billingClient.hasActiveSubscription().not() }
        ).awaitAll()
        .all { it }
}
