/*
 * Sealed set of actions the feed accepts, so a when over FeedAction can be exhaustive; only two
 * cases carry data.
 */
package app.feed

import androidx.compose.runtime.Immutable
import revive.app.feature.subscription.presentation.SubscriptionSource
import app.presentation.contract.BaseAction

@Immutable
sealed class FeedAction : BaseAction {
    object Refresh : FeedAction()
    object Pause : FeedAction()
    object Resume : FeedAction()
    object Mute : FeedAction()
    /**
     * Accepts only the Onboarding kind of SubscriptionSource.
     */
    data class NavigateToSubscriptionScreen(val source: SubscriptionSource.Onboarding) : FeedAction()
    data class ScrollToNextVideo(val pageIndex: Int) : FeedAction()
}
