/*
 * Holds the onboarding view state, starting from a fixed initial OnboardingViewState. Construction
 * starts launchInitialConfig with the context. Each incoming FeedEffect goes to
 * handleOnboardingEvent together with this view model, which exposes the analytics, usage counter,
 * billing, remote config and onboarding config.
 */
package revive.app.feature.onboarding.presentation

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.animation.AnimationUsageCounter
import app.presentation.base.BaseViewModel
import app.billing.AppBilling
import app.config.RemoteConfig
import app.feed.FeedEffect
import app.feed.OnboardingViewState
import app.feed.FeedAction
import app.onboarding.handleOnboardingEvent
import app.onboarding.launchInitialConfig
import kotlinx.coroutines.launch
import revive.onboarding.OnboardingConfig
import revive.onboarding.RemoteOnboardingConfig
import revive.app.feature.analytics.ReviveAnalytics

class OnboardingViewModel(
    context: Context,
    config: RemoteOnboardingConfig,
    internal val analytics: ReviveAnalytics,
    internal val userPrefs: AnimationUsageCounter,
    internal val billingClient: AppBilling,
    internal val remoteConfig: RemoteConfig
) : BaseViewModel<OnboardingViewState, FeedEffect, FeedAction>(OnboardingViewState(190L, null, false, emptyList())) {
    internal val configRepository: OnboardingConfig = config

    init {
        launchInitialConfig(context)
    }

    override suspend fun handleEvent(event: FeedEffect) {
        val e = event
        // Starts a separate coroutine and returns at once, so handleEvent never waits for the
        // handling to finish, and that work is cancelled along with viewModelScope.
        viewModelScope.launch {
            handleOnboardingEvent(this@OnboardingViewModel, e)
        }

    }

}
