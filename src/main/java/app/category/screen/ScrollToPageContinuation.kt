package app.category.screen

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State

/**
 * Animates the pager to the current target page.
 */
class ScrollToPageContinuation(
    private val pagerState: PagerState,
    private val targetPage: State<Int>,
) {
    suspend operator fun invoke() {
        // The target is read at call time, and the call suspends until the animation ends.
        pagerState.animateScrollToPage(targetPage.value)
    }
}
