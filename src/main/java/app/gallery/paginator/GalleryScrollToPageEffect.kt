package app.gallery.paginator

import androidx.compose.foundation.pager.PagerState
import app.gallery.state.GalleryTabEvent

suspend fun GalleryScrollToPageEffect(
    pagerState: PagerState,
    page: Int,
    onEvent: (GalleryTabEvent) -> Unit
) {
    pagerState.animateScrollToPage(page)
    // Sent only after the scroll animation finishes. If the animation is cancelled, this event is
    // never sent.
    onEvent(GalleryTabEvent.TabClick(page))
}
