/*
 * Implements a URL callback that sends FeedEffect.Back before trying to open the URL; any
 * throwable from opening is caught and reported as CantOpenUrl, after Back.
 */
package app.onboarding

import android.content.Context
import app.compose.util.openUrl
import app.feed.FeedEffect
import revive.app.feature.onboarding.presentation.OnboardingViewModel

class OpenUrlWithStartEvent(
    private val viewModel: OnboardingViewModel,
    private val context: Context
) : (String) -> Unit {
    override fun invoke(url: String) {
        viewModel.sendEvent(event = FeedEffect.Back)
        runCatching { context.openUrl(url) }
            .onFailure {
                viewModel.sendEvent(FeedEffect.CantOpenUrl(it))
            }
    }
}
