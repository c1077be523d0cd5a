/*
 * Holds the scroll states of the three content tab grids together with the selected tab, and
 * reports whether the selected tab's grid is scrolled to its very top.
 */
package app.toolbar

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState

public class ContentTabsState(
    public val galleryState: LazyGridState,
    public val popularContentState:
        LazyStaggeredGridState,
    public val recentlyUsedState: LazyGridState,
    public val activeState: ContentSource
) {
    /**
     * This is true only when the first item is visible with zero scroll offset, so a partly
     * scrolled first item gives false.
     */
    internal fun isActiveTabAtTop(): Boolean =
        when (activeState) {
            ContentSource.USER_GALLERY -> galleryState.firstVisibleItemIndex == 0 && galleryState.firstVisibleItemScrollOffset == 0
            ContentSource.POPULAR_CONTENT ->
                popularContentState.firstVisibleItemIndex == 0 &&
                    popularContentState.firstVisibleItemScrollOffset == 0
            ContentSource.RECENTLY_USED ->
                recentlyUsedState.firstVisibleItemIndex == 0 &&
                    recentlyUsedState.firstVisibleItemScrollOffset == 0
        }
}
