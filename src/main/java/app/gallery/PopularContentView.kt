/*
 * Shows popular content in a vertical staggered grid with a fixed number of columns, 8 dp apart in
 * both directions. The grid sits inside BoxWithConstraints so the available width can be split per
 * column. That pixel width, the current density and the box scope go to popularContentItemContent,
 * which builds each cell, along with both flags and both callbacks. Item keys come from
 * PopularContentKeyFactory over the same list.
 */
package app.gallery

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import revive.app.feature.gallery.data.model.ImageContentUiModel

@Composable
fun PopularContentView(
    content: List<ImageContentUiModel.PopularContent>,
    showHeader: Boolean,
    showFooter: Boolean,
    onContentClick: (ImageContentUiModel) -> Unit,
    onLoadNextPageAction: () -> Unit,
    modifier: Modifier = Modifier,
    columnCount: Int = 2,
    gridState: LazyStaggeredGridState,
    contentPadding: PaddingValues = PaddingValues(0.dp)
) {
    BoxWithConstraints {
        val density = LocalDensity.current
        // Pixel width per column, found by integer division of the incoming maximum width; e.g.
        // 1080 px over 2 columns gives 540. Spacing and padding are not subtracted.
        val columnWidth = (constraints.maxWidth / columnCount)

        LazyVerticalStaggeredGrid(
            modifier = modifier,
            state = gridState,
            contentPadding = contentPadding,
            columns = StaggeredGridCells.Fixed(columnCount),
            verticalItemSpacing = 8.dp,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // showHeader is passed on as isLoading, and showFooter as isLastPage.
            items(
                count = content.size,
                key = PopularContentKeyFactory(
                    popularContents = content
                ),
                itemContent = popularContentItemContent(
                    popularContents = content,
                    targetWidth = columnWidth,
                    boxScope = this@BoxWithConstraints,
                    isLoading = showHeader,
                    density = density,
                    isLastPage = showFooter,
                    onLoadMore = onLoadNextPageAction,
                    onContentClick = onContentClick
                )
            )
        }
    }
}
