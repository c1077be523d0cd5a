package app.player

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Pauses the player when its lifecycle owner pauses and, when [resumeOnStart] is set, plays it again
 * on resume if playback was requested before the pause.
 */
class PlayerLifecycleObserver(
    private val player: TrackingExoPlayer,
    private val resumeOnStart: Boolean,
) : DefaultLifecycleObserver {
    private var wasPlayRequested = false

    override fun onPause(owner: LifecycleOwner) {
        wasPlayRequested = player.requestedPlayWhenReady
        player.pause()
    }

    override fun onResume(owner: LifecycleOwner) {
        if (resumeOnStart && wasPlayRequested) player.play()
    }
}
