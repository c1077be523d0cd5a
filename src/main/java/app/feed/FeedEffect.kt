/*
 * Sealed set of feed effects typed as UiEvent; three cases carry data, either a throwable or a
 * current page index.
 */
package app.feed

import androidx.compose.runtime.Immutable
import app.presentation.contract.UiEvent

@Immutable
sealed class FeedEffect : UiEvent {
    object Close : FeedEffect()
    object Back : FeedEffect()
    object ExitFeed : FeedEffect()
    object Retry : FeedEffect()
    /**
     * Keeps the Throwable so a handler can inspect it.
     */
    data class CantOpenUrl(val throwable: Throwable) : FeedEffect()
    object ShowError : FeedEffect()
    data class OnScrolledToNextVideo(val currentPageIndex: Int) : FeedEffect()
    data class OnVideoDisplayed(val currentPageIndex: Int) : FeedEffect()
}
