package app.compose.util

import androidx.compose.foundation.lazy.LazyListState

/**
 * Scrolls the list so that the item at [index] is laid out; a list already showing it stays put.
 */
suspend fun LazyListState.scrollUntilVisible(index: Int) {
    if (!isItemVisible(index)) scrollToItem(index)
}
