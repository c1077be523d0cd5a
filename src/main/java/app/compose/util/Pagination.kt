package app.compose.util

import androidx.annotation.IntRange
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember

/**
 * A Composable function to automatically load more data when a [PagerState] scrolls near the end,
 * similar to infinite scrolling in a LazyColumn.
 *
 * If the current page is close enough to the end of the data set (defined by [prefetchDistance]),
 * it invokes the provided [callback] to load the next page of content.
 *
 * @param pageCount A lambda function that returns the **total number of items/pages** currently
 * loaded in the data source. This count is crucial to calculate when the scroll is 'near the end'.
 * @param prefetchDistance The number of pages/items away from the end of the content at which
 * the next page should be loaded. A value of `3` means loading will trigger when the user
 * is on page `pageCount - 3` or later.
 * @param callback A lambda function to be invoked when the scroll is near the end. This function
 * should initiate the process to add more items to the underlying data source, which will
 * then cause [pageCount] to increase.
 */
@Composable
fun PagerState.LoadMore(
    @IntRange(from = 0) prefetchDistance: Int,
    pageCount: () -> Int,
    callback: () -> Unit,
) {
    // 1. Determine if the current page is approaching the end of the content.
    val shouldLoadMore by remember(currentPage) {
        // pageCount is read inside derivedStateOf, so state it reads also re-evaluates this. For
        // example, with 10 pages and a distance of 3, it becomes true from page 7 onward.
        derivedStateOf {
            // The current page is on or past the trigger point (total - distance).
            val n = pageCount()
            // When n is 0, this is already true on page 0.
            currentPage >= (n - prefetchDistance)
        }
    }

    // 2. Invoke the callback whenever 'shouldLoadMore' changes and is true.
    LaunchedEffect(shouldLoadMore) {
        // The effect restarts only when the value changes. callback therefore runs once for each
        // false→true transition, not on every page near the end.
        if (shouldLoadMore) {
            callback()
        }
    }
}
