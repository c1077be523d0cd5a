/*
 * Splash view model that waits a caller-chosen delay, picks the next destination from a stored
 * onboarding flag and a config switch, and emits that choice as a one-off effect. It also handles
 * a version-check action by launching the supported-version fetch in viewModelScope. Its state
 * starts at ErrorResult.Idle.
 */
package revive.app.feature.welcome.presentation

import androidx.lifecycle.viewModelScope

import app.animation.AnimationUsageCounter
import app.presentation.base.BaseViewModel
import revive.onboarding.OnboardingConfig
import result.ErrorResult
import result.UiEvent
import result.VersionAction
import revive.app.feature.analytics.ReviveAnalytics
import checkupdate.CheckUpdateRepository
import app.welcome.splash.fetchSupportedVersion

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashViewModel(
    private val preferences: AnimationUsageCounter,
    internal val checkUpdateRepository: CheckUpdateRepository,
    internal val analytics: ReviveAnalytics,
    private val onboardingConfig: OnboardingConfig,
) : BaseViewModel<ErrorResult, VersionAction, UiEvent>(ErrorResult.Idle) {

    // Picks the next screen once the delay has passed.
    suspend fun checkOnboardingAfterDelay(delayMillis: Long) {
        delay(delayMillis)
        // Branch order matters: if the stored flag is true, the result is Retry even when the new
        // onboarding is enabled. A missing flag reads as false.
        val event: UiEvent = when {
            preferences.simpleDataSource.getBoolean("is_onboarding_finished", false) -> UiEvent.Retry
            onboardingConfig.isNewOnboardingEnabled() -> UiEvent.Refresh
            else -> UiEvent.Back
        }
        setEffect { event }
    }

    override suspend fun handleEvent(event: VersionAction) {
        when (event) {
            is VersionAction.GetSupportedVersion -> {
                val currentVersion = event.currentVersion
                // Launching lets handleEvent return at once, and the fetch is cancelled along with
                // viewModelScope when the view model is cleared.
                viewModelScope.launch {
                    fetchSupportedVersion(this@SplashViewModel, currentVersion)
                }
            }
            else -> {}
        }
    }
}
