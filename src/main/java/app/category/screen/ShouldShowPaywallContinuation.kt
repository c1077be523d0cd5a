package app.category.screen

import revive.app.feature.category.presentation.CategoryViewModel
import revive.app.feature.home.domain.model.FeedCollectionItem

/**
 * Checks whether the paywall should be shown: only for pro motions while no subscription is active.
 */
class ShouldShowPaywallContinuation(
    private val viewModel: CategoryViewModel,
    private val motion: FeedCollectionItem.Motion,
) {
    /**
     * The billing check always runs. isPro is consulted only when it reports no active
     * subscription.
     */
    suspend operator fun invoke(): Boolean = !viewModel.billingClient.hasActiveSubscription() && motion.isPro
}
