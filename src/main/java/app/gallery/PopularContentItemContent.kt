package app.gallery

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import revive.app.feature.gallery.data.model.ImageContentUiModel

fun popularContentItemContent(
    popularContents: List<ImageContentUiModel.PopularContent>,
    isLoading: Boolean,
    isLastPage: Boolean,
    onLoadMore: () -> Unit,
    boxScope: BoxWithConstraintsScope,
    density: Density,
    targetWidth: Int,
    onContentClick: (ImageContentUiModel) -> Unit,
): @Composable LazyStaggeredGridItemScope.(Int) -> Unit = { index ->
    // Request the next page once one of the last four items is shown
    if (index >= popularContents.size - 4 && !isLoading && !isLastPage) {
        // This runs as an effect keyed on the list size, so it fires once per item for a given
        // page rather than on every composition. With fewer than four items, every index
        // qualifies.
        LaunchedEffect(popularContents.size) {
            onLoadMore()
        }
    }

    val content = popularContents[index]
    val targetHeight = remember(
        boxScope.constraints,
        content.height,
        content.width
    ) {
        // Keeps the aspect ratio. Height 800, width 1200 and targetWidth 600 give 400 px before
        // toDp. content.width must be non-zero.
        with(density) { (content.height * targetWidth / content.width).toDp() }
    }

    ImageCard(
        model = content,
        onClick = PopularContentClickAction(onContentClick, content),
        modifier = Modifier.height(targetHeight)
    )
}
