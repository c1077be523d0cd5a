package revive.app.feature.onboarding.presentation

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.animation.AnimationUsageCounter
import app.presentation.base.BaseViewModel
import app.billing.AppBilling
import app.config.RemoteConfig
import app.presentation.contract.UiEvent
import app.feed.FeedEffect
import app.feed.OnboardingViewState
import app.onboarding.InitialConfigLauncher
import app.onboarding.OnboardingEventHandler
import kotlinx.coroutines.launch
import revive.onboarding.OnboardingConfig
import revive.onboarding.RemoteOnboardingConfig
import revive.app.feature.analytics.ReviveAnalytics

/**
 * Starts with an empty list, a null value, 190L and false. Setup and event handling run in
 * viewModelScope, so they stop when this ViewModel is cleared.
 */
internal class OnboardingViewModel(
    context: Context,
    config: RemoteOnboardingConfig,
    private val analytics: ReviveAnalytics,
    private val userPrefs: AnimationUsageCounter,
    private val billingClient: AppBilling,
    private val remoteConfig: RemoteConfig
) : BaseViewModel<OnboardingViewState>(OnboardingViewState(emptyList(), null, 190L, false)) {
    private val config: OnboardingConfig = config

    init {
        viewModelScope.launch {
            InitialConfigLauncher(context, config)
        }
    }

    override suspend fun handleEvent(event: UiEvent) {
        // Only FeedEffect events are expected here. Any other UiEvent throws ClassCastException.
        val e = event as FeedEffect
        // Handling is launched separately, so handleEvent returns before the handler runs.
        viewModelScope.launch {
            OnboardingEventHandler(event = e, analytics, userPrefs, billingClient, remoteConfig)
        }

    }

}
