package app.rennorel

import kotlinx.coroutines.flow.collect

/**
 * Suspends until eventFlow completes; returns at once when shouldWaitForAd is false.
 */
internal suspend fun ImageProcessingViewModel.awaitAdDisplayed(shouldWaitForAd: Boolean) {
    if (shouldWaitForAd) {
        eventFlow.collect()
    }
}
