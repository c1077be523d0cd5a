/*
 * Implements a no-argument callback that, when invoked, sends FeedEffect.ShowError to the
 * onboarding view model.
 */
package app.onboarding

import app.feed.FeedEffect
import revive.app.feature.onboarding.presentation.OnboardingViewModel

class DispatchEventAction(private val viewModel: OnboardingViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.sendEvent(event = FeedEffect.ShowError)
    }
}
