/*
 * Draws a category title strip and keeps it following a horizontal pager. CategoryToolbar lays out
 * a LazyRow of Title items between two spacers and overlays leading and trailing slots at its
 * edges, while Title renders one label whose colour fades with selection. scrollTogetherAndCenter
 * combines the pager's current page and swipe fraction, works out where the current title should
 * sit and scrolls the row by the difference. The row follows the pager only when the state given
 * to CategoryToolbar is the same one passed to scrollTogetherAndCenter.
 */
package category.toolbar

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import revive.app.R
import app.compose.util.findVisibleItem
import app.compose.util.isItemVisible
import app.compose.util.scrollUntilVisible
import app.theme.AppColors
import app.ui.util.clickableWithoutRipple
import home.presentation.CollectionTitleState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlin.math.abs
import kotlin.math.sign

/**
 * Besides its own use, this value sets the row's horizontal inset and enters the width of both end
 * spacers.
 */
val ToolbarHeight = 56.dp

@Composable
fun CategoryToolbar(
    modifier: Modifier = Modifier,
    titles: List<CollectionTitleState>,
    onTitleClick: (CollectionTitleState) -> Unit,
    state: LazyListState = rememberLazyListState(),
    leading: @Composable () -> Unit = {},
    trailing: @Composable () -> Unit = {}
) {
    BoxWithConstraints(
        modifier = modifier
            .statusBarsPadding()
            .height(72.dp)
            .fillMaxWidth()
    ) {
        // The row is scrolled by the pager, not by the user
        LazyRow(
            modifier = Modifier
                .padding(horizontal = ToolbarHeight)
                .fillMaxWidth()
                .align(Alignment.Center)
                .fadingEdges(32.dp),
            state = state,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            userScrollEnabled = false
        ) {
            // Half the box width minus the 56dp inset and 48dp more, so the first title can be
            // scrolled towards the centre; in a 360dp wide box that is 180 - 104 = 76dp, and the
            // zero height keeps it from affecting the row's height.
            item {
                Spacer(
                    Modifier
                        .width(maxWidth / 2 - (ToolbarHeight + 48.dp))
                        .height(0.dp)
                )
            }

            // Each title hands its own state object back through onTitleClick, and its isPro flag
            // drives the Title enabled parameter.
            itemsIndexed(titles) { index, title ->
                Title(
                    text = title.text,
                    enabled = title.isPro,
                    selected = title.isSelected,
                    onClick = { onTitleClick(title) }
                )
            }

            // The matching end spacer lets the last title reach the centre as well; it sits at
            // index titles.size + 1.
            item {
                Spacer(
                    Modifier
                        .width(maxWidth / 2 - (ToolbarHeight + 48.dp))
                        .height(0.dp)
                )
            }
        }

        // Both slot boxes come after the row, so they are drawn on top of it.
        Box(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(horizontal = 16.dp)
        ) {
            leading()
        }

        Box(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(horizontal = 16.dp)
        ) {
            trailing()
        }
    }
}

@Composable
fun Title(
    text: String,
    enabled: Boolean,
    selected: Boolean,
    onClick: () -> Unit
) {
    // The colour fades between the two theme colours whenever selected changes instead of
    // switching at once.
    val color by animateColorAsState(if (selected) AppColors.selectedTitle else AppColors.unselectedTitle)

    Row(
        modifier = Modifier.clickableWithoutRipple(onClick),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            text = text,
            color = color,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )

        // The smaller second label appears only when enabled is true, which for the toolbar means
        // the title's isPro flag.
        if (enabled) {
            Text(
                text = stringResource(R.string.str_recently_viewed_in_24_hour),
                modifier = Modifier.padding(2.dp),
                color = color,
                fontSize = 10.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

// Keeps the title row in step with the pager, moving the current title towards the centre while swiping
@Composable
fun scrollTogetherAndCenter(listState: LazyListState, pagerState: PagerState) {
    // Wrapped in derivedStateOf so reading layoutInfo notifies only when the item count changes,
    // not on every scroll frame.
    val totalItems by remember {
        derivedStateOf { listState.layoutInfo.totalItemsCount }
    }

    // The whole pipeline restarts when the item count changes, so lookups never run against an
    // outdated set of items.
    LaunchedEffect(totalItems) {
        combine(
            // Item 0 of the row is the leading spacer, so page n is item n + 1
            snapshotFlow { pagerState.currentPage }
                .map { page -> page + 1 }
                .onEach { page ->
                    if (!listState.isItemVisible(page)) {
                        // Brings the page's item into layout first; if the lookup below still
                        // finds no item, mapNotNull drops that update.
                        listState.scrollUntilVisible(index = page)
                    }
                },

            snapshotFlow { pagerState.currentPageOffsetFraction }
        ) { page, offsetFraction -> page to offsetFraction }
            .mapNotNull { (currentPage, offsetFraction) ->
                val layoutInfo = listState.layoutInfo
                // Half the viewport's end offset in pixels, the point the current title is steered
                // towards.
                val centerOffset = layoutInfo.viewportEndOffset / 2f
                val currentItem = layoutInfo.findVisibleItem(currentPage)
                val nextItem = currentItem?.let {
                    // The sign picks the neighbour in the swipe direction: a positive fraction
                    // gives the next item, a negative one the previous, and zero returns the
                    // current item itself, making distance 0.
                    layoutInfo.findVisibleItem(currentPage + sign(offsetFraction).toInt())
                }

                if (currentItem != null && nextItem != null) {
                    val nextItemCenter = nextItem.size / 2f + nextItem.offset
                    val thisItemCenter = currentItem.size / 2f + currentItem.offset

                    // centeredItemOffset is the offset at which the current item's centre would
                    // sit on the viewport centre.
                    ScrollTogetherData(
                        position = currentPage,
                        progress = offsetFraction,
                        distance = abs(nextItemCenter - thisItemCenter),
                        centeredItemOffset = centerOffset - currentItem.size / 2f,
                        itemOffset = currentItem.offset
                    )
                } else null
            }
            .collectLatest { scrollData ->
                listState.scroll {
                    val target =
                        when {
                            // A NaN fraction fails both comparisons and falls through to the plain
                            // centred target.
                            scrollData.progress > 0 || scrollData.progress < 0 -> {
                                // For example, with centeredItemOffset 400, distance 240 and
                                // progress 0.5 the target is 400 - 120 = 280, so the current title
                                // has moved half the way towards where its neighbour sits.
                                scrollData.centeredItemOffset - (scrollData.distance * scrollData.progress)
                            }

                            else -> scrollData.centeredItemOffset
                        }

                    // Scrolling by offset minus target brings the item's offset to the target: an
                    // offset of 300 with target 280 scrolls 20px forward, and collectLatest
                    // cancels a scroll still running when newer data arrives.
                    scrollBy(scrollData.itemOffset - target)
                }
            }
    }
}
