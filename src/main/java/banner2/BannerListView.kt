/*
 * Shows promo banners in a horizontal pager, with a page indicator laid over its bottom-end
 * corner. BannerListView holds the pager state and one player. It passes both to every page's
 * content, along with the list and the action callback. The indicator gets the same state, so it
 * follows the page the pager shows.
 */
package banner2

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.player.rememberExoPlayer
import app.home.banner.PromoAction
import app.home.banner.PromoBanner

@Composable
fun BannerListView(
    modifier: Modifier = Modifier,
    items: List<PromoBanner>,
    onActionPerformed: (PromoAction) -> Unit
) {
    // The page count is a lambda, so it reads items.size again each time the pager asks, rather
    // than keeping the size from the first composition.
    val state = rememberPagerState(pageCount = { items.size })
    // One player is made here and given to every page, so pages share it rather than each getting
    // its own.
    val player = rememberExoPlayer(null)
    val context = LocalContext.current
    Box(modifier = modifier) {
        // The key is the page index, so keys follow position, not banner identity.
        HorizontalPager(
            modifier = Modifier.fillMaxSize(),
            state = state,
            verticalAlignment = Alignment.Top,
            key = { it }
        ) { page ->
            BannerItemContent(
                pagerState = state,
                items = items,
                videoPlayer = player,
                onEvent = onActionPerformed,
                changedFlags = 0,
                context = context,
            )(page)
        }
        // With zero or one banner there is nothing to switch between, so no indicator is drawn.
        if (items.size > 1) {
            HorizontalPagerIndicator(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 16.dp)
                    .align(Alignment.BottomEnd),
                pageCount = items.size,
                pagerState = state,
            )
        }
    }
}

/**
 * Draws one indicator item per page in a row that wraps its content, each reading the shared pager
 * state.
 */
@Composable
fun HorizontalPagerIndicator(
    modifier: Modifier = Modifier,
    pageCount: Int,
    pagerState: PagerState,
) {
    LazyRow(
        modifier = modifier
            .wrapContentWidth()
            .wrapContentHeight(),
    ) {
        items(pageCount) {
            // The returned content is called with the LazyItemScope and the item index.
            HorizontalPagerIndicatorItem(
                pagerCount = pageCount,
                pagerState = pagerState,
            )(this, it)
        }
    }
}
