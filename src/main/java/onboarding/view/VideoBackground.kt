/*
 * Fills its area with a video played by the ExoPlayer from LocalExoPlayer and darkens the bottom
 * with a gradient. While in composition it keeps a PlayerEventListener attached to that player,
 * which restarts an ended video when playWhenReady is true. It detaches the listener when it
 * leaves composition.
 */
package onboarding.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.player.LocalExoPlayer
import app.player.ComposablePlayerView
import app.player.rememberPlayerState
import app.ui.composable.BlackSemiTransparentGradient

@Composable
fun VideoBackground(
    videoUrl: String, modifier: Modifier = Modifier, playWhenReady: Boolean, volume: Float = 0.5f
) {
    val player = LocalExoPlayer.current
    Box(
        modifier = modifier.fillMaxSize()
    ) {
        ComposablePlayerView(
            state = rememberPlayerState(ready = true, volume = volume, videoUrl = videoUrl),
            exoPlayer = player,
            modifier = Modifier.fillMaxSize(),
            resizeMode = 2,
            placeholder = { _ -> }
        )
        BlackSemiTransparentGradient(
            modifier = Modifier
                .height(366.dp)
                .align(Alignment.BottomCenter)
        )
    }
    // Keyed on Unit, so the listener is added once on entering composition and keeps the first
    // player and playWhenReady even if they change later.
    DisposableEffect(Unit) {
        val listener = PlayerEventListener(player = player, playWhenReady = playWhenReady)
        player.addListener(listener)
        // Returned as the effect result, so its dispose removes this exact listener instance.
        PlayerListenerHandle(player, listener)
    }
}
