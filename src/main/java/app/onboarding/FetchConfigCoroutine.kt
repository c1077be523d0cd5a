/*
 * Marks the onboarding screen as open, waits a bounded time for remote configuration, then reads
 * the collection id, cursor and skip flag from configRepository. It publishes them with a fixed
 * list of five slides as a new OnboardingViewState. All of it runs in one coroutine on
 * viewModelScope, so the call returns before any of these steps finish.
 */
package app.onboarding

import android.content.Context
import androidx.lifecycle.viewModelScope
import onboarding.OnboardingContent
import kotlinx.coroutines.launch
import logging.Logger
import revive.app.feature.onboarding.presentation.OnboardingViewModel
import app.feed.OnboardingViewState

internal fun OnboardingViewModel.fetchConfig(context: Context) {
    viewModelScope.launch {
        // The preference is written before the fetch wait, so it is set even when the fetch times
        // out.
        userPrefs.simpleDataSource.putBoolean("onboarding_screen_open", true)
        // Waits at most 3000 ms for the remote configuration
        Logger.log("isFetched: ${remoteConfig.ensureFetched(3000L)}")
        // These reads come after ensureFetched returns, so they see whatever configuration is
        // present once the wait has ended.
        val configuration = configRepository.onboardingCollection()
        val number = configuration.collectionId
        val text = configuration.cursor
        val skippable = configRepository.isOnboardingSkipEnabled()
        // One setState call replaces the whole state, so the collection id, cursor, skip flag and
        // slides change together.
        setState {
            // Onboarding slides backed by raw resources
            val contents = listOf(
                OnboardingContent(2131952143, "android.resource://${context.packageName}/2131886090", 12701L),
                OnboardingContent(2131952137, "android.resource://${context.packageName}/2131886091", 11293L),
                OnboardingContent(2131952136, "android.resource://${context.packageName}/2131886092", 13021L),
                OnboardingContent(2131952141, "android.resource://${context.packageName}/2131886093", 16008L),
                OnboardingContent(2131952140, "android.resource://${context.packageName}/2131886094", 10973L)
            )
            OnboardingViewState(number, text, skippable, contents)
        }
    }
}
