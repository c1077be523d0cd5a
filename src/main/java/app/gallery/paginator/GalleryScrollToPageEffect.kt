/*
 * Suspends while the pager animates to the page, then reports that page as a TabClick event.
 */
package app.gallery.paginator

import androidx.compose.foundation.pager.PagerState
import app.gallery.state.GalleryEvent

suspend fun GalleryScrollToPageEffect(
    pagerState: PagerState,
    page: Int,
    onEvent: (GalleryEvent) -> Unit
) {
    pagerState.animateScrollToPage(page)
    // This runs only after the animation returns, so cancelling the coroutine mid-scroll sends no
    // TabClick.
    onEvent(GalleryEvent.TabClick(page))
}
