/*
 * Removes the listener that ComposablePlayerView registered for a PlayerState, and pauses the
 * player only if that state's media is still its current item.
 */
package app.player

import androidx.compose.runtime.DisposableEffectResult
import com.google.android.exoplayer2.ExoPlayer

internal class PlayerDisposable(
    private val exoPlayer: ExoPlayer,
    private val listener: PlayerStateListener,
    private val state: PlayerState
) : DisposableEffectResult {
    override fun dispose() {
        exoPlayer.removeListener(listener)
        // The equality check keeps a different media item, set by another state sharing this
        // player, playing when this state is disposed.
        if (exoPlayer.currentMediaItem == state.mediaItem) exoPlayer.pause()
    }
}
