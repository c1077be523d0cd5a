/*
 * Pauses the given player when the owning DisposableEffect is disposed or restarted.
 */
package app.carousel

import androidx.compose.runtime.DisposableEffectResult
import com.google.android.exoplayer2.Player

internal class PlayerPauseEffect(private val player: Player) : DisposableEffectResult {
    override fun dispose() {
        player.pause()
    }
}
