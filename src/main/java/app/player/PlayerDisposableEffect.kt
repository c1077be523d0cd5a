package app.player

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle

/**
 * Stops and releases the player and removes its lifecycle observer when the effect is disposed
 */
internal class PlayerDisposableEffect(
    val player: TrackingExoPlayer,
    val lifecycle: Lifecycle,
    val observer: PlayerLifecycleObserver,
) : DisposableEffectResult {
    /**
     * Stop comes first, then release; the observer is removed last so lifecycle events no longer
     * reach it.
     */
    override fun dispose() {
        player.run {
            stop()
            release()
        }
        lifecycle.removeObserver(observer)
    }
}
