/*
 * Renders a feed intro item as a rounded, clickable video card sized to the item's video
 * resolution, with a player view filling it and a mute/play control in the bottom-start corner.
 * Tapping the card or the control goes through the single action callback, as a click event or a
 * toggle-play event carrying the item. The control's look comes only from the shared PlayerState's
 * ready and firstFrameRendered values.
 */
package app.ui.views

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.elverix.compose.MuteButton
import app.player.PlayerState
import app.player.ComposablePlayerView
import app.theme.AppColors
import com.google.android.exoplayer2.ExoPlayer
import revive.app.feature.home.domain.model.FeedCollectionItem

@Composable
fun IntroPreconfiguredCard(
    introPreconfigured: FeedCollectionItem.IntroPreconfigured,
    playerState: PlayerState,
    exoPlayer: ExoPlayer,
    onIntroPreconfiguredAction: (CollectionItemEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Width over height of the video sets the card shape, so 1080 by 1920 gives 0.5625, a portrait
    // card.
    Box(
        modifier = modifier
            .aspectRatio(
                introPreconfigured.videoResolution.width.toFloat() / introPreconfigured.videoResolution.height.toFloat()
            )
            .clip(RoundedCornerShape(32.dp))
            .clickable(
                onClick = { onIntroPreconfiguredAction(CollectionItemEvent.ClickEvent(introPreconfigured)) },
            )
    ) {
        ComposablePlayerView(
            state = playerState,
            exoPlayer = exoPlayer,
            modifier = Modifier.fillMaxSize(),
            placeholder = IntroPreconfiguredCardLambdas.introCardContent,
        )
        // Declared after the player view so the Box draws it on top of the video.
        MutePlayButton(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(12.dp),
            playerState = playerState,
            onClick = {
                onIntroPreconfiguredAction(CollectionItemEvent.TogglePlayEvent(introPreconfigured))
            },
        )
    }
}

@Composable
fun MutePlayButton(
    modifier: Modifier = Modifier,
    playerState: PlayerState,
    onClick: () -> Unit,
) {
    Box(modifier = modifier) {
        // Show spinner while ready but the first frame is not yet rendered
        if (playerState.ready.value && !playerState.firstFrameRendered.value) {
            // matchParentSize sizes the ring to the button's Box, so it circles the mute icon.
            CircularProgressIndicator(
                modifier = Modifier.matchParentSize(),
                color = AppColors.iWhite,
                strokeWidth = 2.dp,
            )
        }
        // The icon shows muted whenever the player is not ready and unmuted once it is.
        MuteButton(
            modifier = Modifier.padding(4.dp),
            onClick = onClick,
            muted = !playerState.ready.value,
        )
    }
}
