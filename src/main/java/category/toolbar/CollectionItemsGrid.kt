/*
 * Lays out feed collection items in a two-column lazy grid. Each Motion becomes a MotionCard and
 * each IntroPreconfigured item an IntroPreconfiguredCard, and all cards share one player while
 * each gets its own remembered player state. Paging runs from composition: drawing any of the last
 * four cells while more data exists calls the next-page callback. Cover items and any other kinds
 * draw nothing.
 */
package category.toolbar

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.views.MotionCard
import revive.app.feature.home.domain.model.FeedCollectionItem

@Composable
fun CollectionItemsGrid(
    motions: List<FeedCollectionItem>,
    hasMore: Boolean,
    paddingValues: PaddingValues,
    autoPlay: Boolean,
    onNextPageAction: () -> Unit,
    onMotionAction: (revive.app.feature.home.domain.model.FeedAction) -> Unit,
    onPreconfiguredVideoAction: (app.ui.views.CollectionItemEvent) -> Unit
) {
    // One player instance from the composition local is passed to every card in the grid.
    val exoPlayer = app.player.LocalExoPlayer.current

    androidx.compose.foundation.lazy.grid.LazyVerticalGrid(
        columns = androidx.compose.foundation.lazy.grid.GridCells.Fixed(2),
        state = rememberLazyGridState(),
        contentPadding = paddingValues,
        horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(16.dp),
        modifier = Modifier
            .navigationBarsPadding()
            .fillMaxSize()
    ) {
        items(count = motions.size) { index ->
            // Request the next page once one of the last four items is shown
            if (index >= motions.size - 4 && hasMore) {
                // With 20 items, indices 16 to 19 each make this call while hasMore holds, and
                // recomposition can repeat it; with 3 items the bound is -1, so every index calls
                // it.
                onNextPageAction()
            }
            val item = motions[index]
            when (item) {
                is FeedCollectionItem.Motion -> {
                    val mod = Modifier
                        .padding(bottom = 16.dp)
                        .fillMaxWidth()
                    // Playback is requested only when autoPlay is on and the item itself is marked
                    // playing.
                    val isVideoEnabled = autoPlay && item.isPlaying
                    // The last argument combines a fixed prefix with the collection and video ids,
                    // giving each card its own key string.
                    val playerState =
                        app.player.rememberPlayerState(
                            isVideoEnabled,
                            1.0f,
                            item.videoUrl,
                            item.previewUrl,
                            "cig_" + item.collectionId + item.videoId
                        )
                    MotionCard(mod, index, item, exoPlayer, playerState, onMotionAction)
                }
                is FeedCollectionItem.IntroPreconfigured -> {
                    val isVideoEnabled = autoPlay && item.isPlaying
                    val playerState =
                        app.player.rememberPlayerState(
                            isVideoEnabled,
                            1.0f,
                            item.videoUrl,
                            item.previewUrl,
                            "cig_" + item.collectionId + item.itemId
                        )
                    // Unlike MotionCard, this card gets 8dp vertical padding and no fillMaxWidth,
                    // and its events go to the separate preconfigured-video callback.
                    app.ui.views.IntroPreconfiguredCard(
                        introPreconfigured = item,
                        exoPlayer = exoPlayer,
                        playerState = playerState,
                        onIntroPreconfiguredAction = onPreconfiguredVideoAction,
                        modifier = Modifier.padding(vertical = 8.dp)
                    )
                }
                is FeedCollectionItem.Cover -> {}
                else -> {}
            }
        }
    }
}
