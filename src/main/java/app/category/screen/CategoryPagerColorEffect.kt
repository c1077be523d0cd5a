/*
 * Keeps selectedColors in step with pager scrolling by combining the current page and its offset
 * fraction and writing a colour pair blended toward the neighbouring page. It suspends while
 * collecting, so it runs until its coroutine is cancelled.
 */
package app.category.screen

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import kotlin.math.abs
import kotlin.math.sign
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine

@OptIn(ExperimentalFoundationApi::class)
suspend fun CategoryPagerColorEffect(
    pagerState: PagerState,
    colorsState: State<List<Pair<Color, Color>>>,
    selectedColors: MutableState<Pair<Color, Color>?>
) {
    combine(
        snapshotFlow { pagerState.currentPage },
        snapshotFlow { pagerState.currentPageOffsetFraction }
    ) { currentPage, offset ->
        // Blend the current page colors towards the neighbour the pager is scrolling to.
        val colors = colorsState.value
        val currentColor = colors.getOrNull(currentPage) ?: return@combine null
        // sign(offset) chooses the neighbour: on page 2, offset 0.3 blends 30% toward page 3 and
        // -0.3 toward page 1; offset 0 yields page 2's own colours, and a missing neighbour writes
        // null.
        val nextColor = colors.getOrNull(currentPage + sign(offset).toInt()) ?: return@combine null
        Pair(
            lerp(currentColor.first, nextColor.first, abs(offset)),
            lerp(currentColor.second, nextColor.second, abs(offset))
        )
    }.collect { selectedColors.value = it }
}
