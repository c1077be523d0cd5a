/*
 * Lays out favourite motions as a two-column lazy grid with one card per motion. The same player
 * instance goes to every card, and each card's actions go unchanged to the caller's onAction.
 */
package ui.favourites

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.player.LocalExoPlayer
import app.profile.ui.ScreenPadding
import app.ui.views.MotionCard
import revive.app.feature.home.domain.model.FeedAction
import revive.app.feature.home.domain.model.FeedCollectionItem

@Composable
fun FavouritesViewContent(
    motions: List<FeedCollectionItem.Motion>,
    onAction: (FeedAction) -> Unit,
    modifier: Modifier = Modifier,
    bottomPadding: Dp
) {

    // Read once at the grid level so all cards receive the same player instance.
    val player = LocalExoPlayer.current

    // Only horizontal spacing is set here, so the vertical gap between rows comes from each card's
    // own 8.dp padding.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = modifier,
        contentPadding = PaddingValues(
            start = 16.dp,
            top = ScreenPadding,
            end = 16.dp,
            bottom = bottomPadding
        ),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        items(
            count = motions.size,
            key = { index ->
                "fvc_${motions[index].motionCollectionId}:${motions[index].videoId}"
            },
        ) { index ->
            val motion = motions[index]

            MotionCard(
                modifier = Modifier
                    .padding(vertical = 8.dp)
                    .wrapContentHeight()
                    .fillMaxWidth(),
                position = index,
                item = motion,
                exoPlayer = player,
                onAction = onAction,
            )
        }
    }
}
