/*
 * Shows search motions in a two-column lazy grid of MotionCards that share one ExoPlayer from the
 * composition local. It forwards card actions to onMotionAction and asks the caller for more
 * results near the end.
 */
package app.search.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.player.LocalExoPlayer
import app.ui.views.MotionCard
import revive.app.feature.home.domain.model.FeedAction
import revive.app.feature.home.domain.model.FeedCollectionItem

@Composable
fun SearchResult(
    motions: List<FeedCollectionItem.Motion>,
    onMotionAction: (FeedAction) -> Unit,
    loadMore: () -> Unit,
    modifier: Modifier = Modifier
) {
    val exo = LocalExoPlayer.current
    LazyVerticalGrid(
        modifier = modifier,
        columns = GridCells.Fixed(2),
        contentPadding = PaddingValues(top = 72.dp)
    ) {

        // The check passes only for the last two indices. With 10 motions, only indices 8 and 9
        // satisfy index > 7. With two or fewer motions every item calls loadMore, and an empty
        // list never calls it.
        itemsIndexed(motions) { index, motion ->
            // Ask for the next page once one of the last items is composed
            if (index > motions.size - 3) {
                // This runs during composition, so it repeats each time one of those items
                // recomposes.
                loadMore()
            }

            MotionCard(
                position = index,
                modifier = Modifier.padding(8.dp),
                item = motion,
                exoPlayer = exo,
                onAction = { onMotionAction(it) }
            )
        }
    }
}
