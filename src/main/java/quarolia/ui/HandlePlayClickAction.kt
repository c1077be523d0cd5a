/*
 * Toggles playback of the player held in the view model's current state: stops it if it is
 * playing, otherwise starts it, and does nothing when no player is set.
 */
package quarolia.ui

import kotlinx.coroutines.coroutineScope
import revive.app.feature.quarolia.main.presentation.QuaroliaViewModel

class HandlePlayClickAction(
    private val viewModel: QuaroliaViewModel
) {

    suspend operator fun invoke() {
        coroutineScope {
            val player = viewModel.state.value.player
            player?.let { p ->
                if (p.state.value.isPlaying) {
                    p.stop()
                } else {
                    p.play()
                }
            }
        }
    }
}
