/*
 * Page-change callback that forwards each selected page index to the view model as
 * OnScrolledToNextVideo.
 */
package app.onboarding

import app.feed.FeedEffect
import revive.app.feature.onboarding.presentation.OnboardingViewModel

class PageSelectedHandler(private val viewModel: OnboardingViewModel) : (Int) -> Unit {
    override fun invoke(page: Int) {
        viewModel.sendEvent(FeedEffect.OnScrolledToNextVideo(page))
    }
}
