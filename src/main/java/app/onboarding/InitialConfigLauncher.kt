/*
 * Starts fetchConfig inside a coroutine on viewModelScope; fetchConfig launches its own coroutine
 * on that scope, so this returns immediately.
 */
package app.onboarding

import android.content.Context
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import revive.app.feature.onboarding.presentation.OnboardingViewModel

fun OnboardingViewModel.launchInitialConfig(context: Context) {
    viewModelScope.launch {
        fetchConfig(context)
    }
}
