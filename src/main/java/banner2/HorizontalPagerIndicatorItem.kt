/*
 * Draws one pager indicator dot as an 8dp circle, using the selected color only when its page is
 * the pager's current page.
 */
package banner2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.theme.AppColors

internal class HorizontalPagerIndicatorItem(
    private val pagerState: PagerState,
    private val pagerCount: Int
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        page: Int,
    ) {
        // Every dot but the last gets 8dp of end padding, so with pagerCount 3, pages 0 and 1 are
        // spaced and page 2 leaves no trailing gap.
        Box(
            modifier = Modifier
                .padding(end = if (page != pagerCount - 1) 8.dp else 0.dp)
                .size(8.dp)
                .clip(CircleShape)
                .background(if (page == pagerState.currentPage) AppColors.selectedDot else AppColors.unselectedDot)
        )
    }
}
