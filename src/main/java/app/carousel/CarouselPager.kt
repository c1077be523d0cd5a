/*
 * Shows a list of motions as a horizontal pager of cards, scaling each page by its distance from
 * the scroll position and marking only the current page as flipped. A launched effect watches the
 * current page and reports the matching motion through onMotionSelected, while LoadMore receives
 * the list size and onLoadMore. Card actions go through ActionFilter, so only play and favourite
 * clicks reach onMotionAction.
 */
package app.carousel

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import app.compose.util.LoadMore
import carousel.PanelState
import app.player.LocalExoPlayer
import revive.app.feature.home.domain.model.FeedAction
import revive.app.feature.home.domain.model.FeedCollectionItem
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CarouselPager(
    motions: List<FeedCollectionItem.Motion>,
    onMotionAction: (FeedAction) -> Unit,
    pagerState: PagerState,
    itemSize: Dp,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues,
    onMotionSelected: (FeedCollectionItem.Motion) -> Unit,
    galleryState: State<PanelState>,
    onLoadMore: () -> Unit
) {
    val exoPlayer = LocalExoPlayer.current
    // The flow reads this rather than motions, so a list replaced with the same size still
    // resolves pages against the newest items.
    val newMotions by rememberUpdatedState(newValue = motions)
    val motionsCount = motions.size

    // Keyed on the count, so the collector restarts as items arrive; getOrNull drops pages past
    // the list end, such as page 3 of three items.
    LaunchedEffect(pagerState, motionsCount) {
        snapshotFlow { pagerState.currentPage }.mapNotNull { newMotions.getOrNull(it) }
            .onEach(onMotionSelected).launchIn(this)
    }
    pagerState.LoadMore(5, newMotions::size, onLoadMore)

    // Pages are keyed by videoId, so a card keeps its state when the list around it changes.
    HorizontalPager(
        modifier = modifier,
        state = pagerState,
        contentPadding = contentPadding,
        key = { "cp_" + motions[it].videoId },
    ) { index ->
        CarouselCard(
            modifier = Modifier
                .size(itemSize)
                .graphicsLayer(remember(pagerState, index) { PageScaleLayer(pagerState, index) }),
            index = index,
            item = motions[index],
            isFlipped = pagerState.currentPage == index,
            exoPlayer = exoPlayer,
            onMotionAction = remember(onMotionAction) { ActionFilter(onMotionAction) },
            galleryState = galleryState.value,
        )
    }
}
