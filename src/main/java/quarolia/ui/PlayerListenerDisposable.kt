/*
 * Compose effect result that unregisters the playback listener and then pauses the player on
 * dispose.
 */
package quarolia.ui

import androidx.compose.runtime.DisposableEffectResult
import com.google.android.exoplayer2.ExoPlayer

internal class PlayerListenerDisposable(
    private val player: ExoPlayer,
    private val listener: PlayerEventListener
) : DisposableEffectResult {
    override fun dispose() {
        player.removeListener(listener)
        player.pause()
    }
}
