package onboarding.view

import androidx.compose.runtime.DisposableEffectResult
import com.google.android.exoplayer2.j_2

class PlayerListenerHandle(
    val player: j_2, val listener: PlayerEventListener
) : DisposableEffectResult {
    /**
     * Compose calls this when the effect leaves composition, and it hands the listener to e.
     */
    override fun dispose() {
        player.e(listener)
    }
}
