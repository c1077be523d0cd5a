/*
 * Suspends until eventFlow emits its first value, but only when waiting is requested.
 */
package app.rennorel

import kotlinx.coroutines.flow.first
import revive.app.feature.preview.presentation.ImageProcessingViewModel

internal suspend fun ImageProcessingViewModel.awaitAdDisplayed(shouldWaitForAd: Boolean) {
    if (shouldWaitForAd) {
        eventFlow.first()
    }
}
