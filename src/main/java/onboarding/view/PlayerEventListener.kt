package onboarding.view

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.e0_2
import com.google.android.exoplayer2.i_2
import com.google.android.exoplayer2.j_2
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.q_2
import com.google.android.exoplayer2.r_2
import com.google.android.exoplayer2.v_2
import com.google.android.exoplayer2.w_2
import t3.o_2

/**
 * Only z acts, and every other callback is left empty. The playWhenReady flag is fixed when the
 * listener is built and is not read back from the player.
 */
class PlayerEventListener(
    val player: j_2, val playWhenReady: Boolean
) : w_2.c {
    // Restarts playback once it has ended (state 4), if requested.
    override fun z(playbackState: Int) {
        // If the flag is false, reaching state 4 calls nothing here, so this listener never
        // restarts playback.
        if (playbackState == 4 && playWhenReady) {
            player.play()
        }
    }

    override fun a(videoSize: o_2) {}

    override fun A(info: i_2) {}

    override fun B(reason: Int, oldPosition: w_2.d, newPosition: w_2.d) {}

    override fun D(seekParameters: r_2) {}

    override fun G(reason: Int, playWhenReady: Boolean) {}

    override fun H(repeatMode: Int) {}

    override fun K(width: Int, height: Int) {}

    override fun L(mediaItem: v_2?) {}

    override fun O(error: ExoPlaybackException) {}

    override fun P(playbackParameters: e0_2) {}

    override fun Q(shuffleModeEnabled: Boolean) {}

    override fun S(reason: Int, isPlaying: Boolean) {}

    override fun T(volume: Float) {}

    override fun V(player: w_2, events: w_2.b_2) {}

    override fun Y(timeline: q_2, reason: Int) {}

    override fun Z(error: ExoPlaybackException) {}

    override fun e0(isPlaying: Boolean) {}

    override fun f(metadata: Metadata) {}

    override fun g() {}

    override fun h(isLoading: Boolean) {}

    override fun onCues(cues: MutableList<e3.a>) {}

    /**
     * This playWhenReady parameter is separate from the constructor flag, and it is ignored.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {}

    override fun onPositionDiscontinuity() {}

    override fun onRenderedFirstFrame() {}

    override fun onRepeatModeChanged(repeatMode: Int) {}

    override fun onSeekProcessed() {}

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}

    override fun r(cueGroup: e3.d) {}

    override fun v(playbackState: Int) {}

    override fun x(trackSelections: o3.q_2) {}

    override fun y(availableCommands: w_2.a) {}
}
