package quarolia.ui

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.text.Cue
import preview.state.ToolPreviewEvent
import revive.app.feature.quarolia.main.presentation.QuaroliaViewModel

/**
 * Forwards two playback states to the view model. Every other override has an empty body, so those
 * callbacks have no effect.
 */
internal class PlayerEventListener(
    private val player: ExoPlayer,
    private val viewModel: QuaroliaViewModel
) : Player.Listener {

    /**
     * ENDED sends Completed. READY sends the current duration, and it can arrive more than once,
     * because the player returns to READY after buffering, for example after a seek. Idle and
     * buffering send nothing.
     */
    override fun z(playbackState: Int) {
        when (playbackState) {
            Player.STATE_ENDED -> viewModel.sendEvent(
                ToolPreviewEvent.Completed
            )
            Player.STATE_READY -> viewModel.sendEvent(
                ToolPreviewEvent.TotalDurationRetrieved(player.duration)
            )
        }
    }

    override fun onCues(list: List<Cue>) {}
    override fun a(value: t3.o_2) {}
    override fun r(value: e3.d) {}
    override fun A(value: com.google.android.exoplayer2.i_2) {}
    override fun B(index: Int, oldPosition: Player.d, newPosition: Player.d) {}
    override fun D(value: com.google.android.exoplayer2.r_2) {}
    override fun f(metadata: Metadata) {}
    override fun g() {}
    override fun G(index: Int, enabled: Boolean) {}
    override fun H(index: Int) {}
    override fun K(width: Int, height: Int) {}
    override fun L(value: com.google.android.exoplayer2.v_2) {}
    override fun onSeekProcessed() {}
    override fun S(index: Int, enabled: Boolean) {}
    override fun O(error: ExoPlaybackException) {}
    override fun P(value: com.google.android.exoplayer2.e0_2) {}
    override fun Y(item: com.google.android.exoplayer2.q_2?, reason: Int) {}
    override fun x(parameters: o3.q_2) {}
    override fun Z(error: ExoPlaybackException) {}
    override fun v(index: Int) {}
    override fun Q(enabled: Boolean) {}
    override fun y(value: Player.a) {}
    override fun T(volume: Float) {}
    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}
    override fun onRenderedFirstFrame() {}
    override fun h(enabled: Boolean) {}
    override fun e0(enabled: Boolean) {}
    override fun onRepeatModeChanged(repeatMode: Int) {}
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {}
    override fun onPositionDiscontinuity() {}
    override fun V(newPlayer: Player, events: Player.b_2) {}
}
