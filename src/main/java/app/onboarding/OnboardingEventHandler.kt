/*
 * Turns feed UI effects raised during onboarding into analytics events, a stored
 * onboarding-finished flag and follow-up feed actions sent back through the view model's
 * setEffect. The active-subscription status is read before any event is dispatched, but only the
 * Close branch uses it. Page moves are clamped against the current content list held in the view
 * model state.
 */
package app.onboarding

import app.feed.FeedAction
import app.feed.FeedEffect
import com.google.firebase.crashlytics.FirebaseCrashlytics
import revive.app.feature.onboarding.presentation.OnboardingViewModel
import revive.app.feature.subscription.presentation.SubscriptionSource

suspend fun handleOnboardingEvent(
    model: OnboardingViewModel,
    event: FeedEffect
) {
    // This query runs for every event, including ones that never read the result.
    val hasSubscription = with(model.billingClient) {
        hasActiveSubscription()
    }
    when (event) {
        FeedEffect.Back -> {
            model.analytics.trackTermsTap(screenName = "onboarding")
        }

        FeedEffect.Close -> {
            // The flag is written before the effect is chosen, so onboarding counts as finished
            // whether the user goes on to the paywall or not.
            model.userPrefs.simpleDataSource.putBoolean(key = "is_onboarding_finished", value = true)
            model.setEffect {
                // Subscribers skip the paywall and have completion tracked. Everyone else is sent
                // to the subscription screen with an Onboarding(false) source.
                if (hasSubscription) {
                    model.analytics.trackOnboardingComplete(withSelection = false, error = null)
                    FeedAction.Mute
                } else {
                    FeedAction.NavigateToSubscriptionScreen(SubscriptionSource.Onboarding(false))
                }
            }
        }

        is FeedEffect.OnScrolledToNextVideo -> {
            val currentPageIndex = event.currentPageIndex
            model.analytics.trackOnboardingTap("onboarding_next_tap", false)


            val targetPageIndex = currentPageIndex + 1
            // Example: with three items, lastIndex is 2, so a scroll from page 2 targets 3 and is
            // clamped to 2, keeping the feed on the last page. With empty content, lastIndex is -1
            // and the target becomes -1.
            val targetPageIndexClamped = targetPageIndex.coerceAtMost(
                maximumValue = model.state.value.content.lastIndex
            )
            model.setEffect { FeedAction.ScrollToNextVideo(targetPageIndexClamped) }
        }

        is FeedEffect.OnVideoDisplayed -> {
            // The reported screen index is 1-based, so page 0 is logged as screen 1.
            model.analytics.trackOnboardingScreenOpen(
                screenIndex = event.currentPageIndex + 1
            )
        }

        FeedEffect.Retry -> {
            model.analytics.trackPrivacyTap(screenName = "onboarding")
        }

        is FeedEffect.CantOpenUrl -> {
            // The failure goes to both Crashlytics and analytics before a Refresh action is
            // emitted.
            FirebaseCrashlytics.getInstance().recordException(event.throwable)
            model.analytics.trackGeneralError(source = null, error = event.throwable)
            model.setEffect { FeedAction.Refresh }
        }

        is FeedEffect.ExitFeed -> {
            model.analytics.trackOnboardingTap("onboarding_next_tap", false)
            model.setEffect { FeedAction.Resume }
        }

        is FeedEffect.ShowError -> {
            model.analytics.trackOnboardingTap("onboarding_skip_tap", true)
            model.setEffect { FeedAction.Pause }
        }
    }
}
