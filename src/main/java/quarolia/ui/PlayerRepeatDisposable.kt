/*
 * Compose effect result that switches the player to repeat-all mode when the effect is disposed.
 */
package quarolia.ui

import androidx.compose.runtime.DisposableEffectResult
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player

internal class PlayerRepeatDisposable(
    private val player: ExoPlayer
) : DisposableEffectResult {
    override fun dispose() {
        player.repeatMode = Player.REPEAT_MODE_ALL
    }
}
