/*
 * Helpers for lazy lists and pagers. They check item visibility by index and turn pager page
 * changes into Forward or Backward ScrollEvents. trackScroll restarts its collection whenever the
 * pager or the listener changes.
 */
package app.compose.util

import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Stable
import androidx.compose.runtime.snapshotFlow

/**
 * Only items from the last layout pass count, and a partly shown item counts as visible.
 */
fun LazyListState.isItemVisible(index: Int): Boolean = layoutInfo.visibleItemsInfo.any { it.index == index }

@Composable
@Stable
fun PagerState.trackScroll(
    onScrollEvent: (ScrollEvent) -> Unit,
) {
    LaunchedEffect(this, onScrollEvent) {
        var previousPage: Int? = null
        snapshotFlow { currentPage }
            .collect { currentPage ->
                // The first emitted page only sets the starting point
                previousPage.also {
                    when {
                        it == null -> return@also
                        // For example, pages 2 then 4 give Forward(2, 4). snapshotFlow skips equal
                        // consecutive values, so an equal page does not reach the Backward branch.
                        it < currentPage -> {
                            onScrollEvent(ScrollEvent.Forward(it, currentPage))
                        }

                        else -> {
                            onScrollEvent(ScrollEvent.Backward(it, currentPage))
                        }
                    }
                }
                previousPage = currentPage
            }
    }
}

/**
 * Returns null when that index is not among the items currently laid out.
 */
fun LazyListLayoutInfo.findVisibleItem(index: Int) =
    visibleItemsInfo.firstOrNull { it.index == index }
