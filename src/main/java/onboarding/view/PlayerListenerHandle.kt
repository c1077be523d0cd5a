package onboarding.view

import androidx.compose.runtime.DisposableEffectResult
import com.google.android.exoplayer2.ExoPlayer

class PlayerListenerHandle(
    val player: ExoPlayer, val listener: PlayerEventListener
) : DisposableEffectResult {
    /**
     * Compose calls this when the effect leaves composition, and it hands the listener to removeListener.
     */
    override fun dispose() {
        player.removeListener(listener)
    }
}
