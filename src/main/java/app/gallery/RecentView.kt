/*
 * Shows recently used photos as square ImageCards in a vertical grid with a fixed column count and
 * 8 dp gaps. A tap on a card reports that card's model through onPhotoSelected. Items are keyed by
 * RecentKeyFactory, so each key depends only on the item's position.
 */
package app.gallery

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import revive.app.feature.gallery.data.model.ImageContentUiModel

/**
 * The default state is remembered in this composition, so the scroll position survives
 * recomposition; pass a state in to read or drive scrolling from outside.
 */
@Composable
fun RecentView(
    recentlyUsedPhotos: List<ImageContentUiModel>,
    columnCount: Int,
    onPhotoSelected: (ImageContentUiModel) -> Unit,
    modifier: Modifier = Modifier,
    state: LazyGridState = rememberLazyGridState(),
    contentPadding: PaddingValues = PaddingValues(0.dp)
) {
    LazyVerticalGrid(
        columns = GridCells.Fixed(columnCount),
        modifier = modifier,
        state = state,
        contentPadding = contentPadding,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        items(
            count = recentlyUsedPhotos.size,
            key = RecentKeyFactory
        ) { index ->
            val item = recentlyUsedPhotos[index]
            // aspectRatio(1f) makes each cell's height equal to its column width.
            ImageCard(
                model = item,
                onClick = {
                    onPhotoSelected(item)
                },
                modifier = Modifier.aspectRatio(1f)
            )
        }
    }
}
