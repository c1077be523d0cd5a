package app.compose.util

import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.lazy.LazyListState

suspend fun ScrollScope.scrollUntilVisibleSuspend(
    state: LazyListState,

    itemIndex: Int,
) {
    // An empty list gives -1 < -1, so it never scrolls. The loop also stops at the last item even
    // if the target index lies beyond it.
    while (!state.isItemVisible(itemIndex) &&
        (state.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1) < state.layoutInfo.totalItemsCount - 1
    ) {
        // Scroll forward by one viewport width until the item is visible or the end of the list is reached
        scrollBy(state.layoutInfo.viewportSize.width.toFloat())
    }
}
