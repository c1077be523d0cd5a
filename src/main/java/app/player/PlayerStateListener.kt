package app.player

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.e0_2
import com.google.android.exoplayer2.i_2
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.r_2
import t3.o_2

/**
 * Mirrors one player's events into one PlayerState; every other callback is ignored.
 */
class PlayerStateListener(
    private val state: PlayerState,
    private val player: ExoPlayer,
) : Player.Listener {
    override fun a(playbackParameters: o_2) = Unit
    override fun A(trackSelectionParameters: i_2) = Unit
    override fun B(reason: Int, oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo) = Unit
    override fun D(mediaMetadata: r_2) = Unit
    override fun G(windowIndex: Int, isPlaying: Boolean) = Unit
    override fun H(reason: Int) = Unit
    override fun K(playbackState: Int, errorCode: Int) = Unit
    override fun L(state: PlaybackParameters) = Unit
    override fun O(error: ExoPlaybackException) = Unit
    override fun P(playlistMetadata: e0_2) = Unit
    override fun Q(isLoading: Boolean) = Unit
    override fun S(positionDiscontinuityReason: Int, isPlaying: Boolean) = Unit
    override fun T(volume: Float) = Unit
    /**
     * Inside this callback player is the parameter, not the constructor's player. isCurrentItem
     * changes only on media-item transitions, so it stays false until the first transition after
     * attaching.
     */
    override fun V(player: Player, events: Player.Events) {
        if (events.contains(Player.EVENT_MEDIA_ITEM_TRANSITION)) {
            // MediaItem equality compares contents, so an equal item built elsewhere also counts.
            state.isCurrentItem.value = player.d() == state.mediaItem
        }
    }
    override fun Y(mediaItem: MediaItem?, reason: Int) = Unit
    override fun Z(error: ExoPlaybackException) = Unit
    override fun e0(isLoading: Boolean) = Unit
    override fun f(metadata: Metadata) = Unit
    override fun g() = Unit
    override fun h(isPlaying: Boolean) = Unit
    override fun onCues(cues: MutableList<*>) = Unit
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) = Unit
    override fun onPositionDiscontinuity() = Unit
    /**
     * Marks the first frame as rendered only while the player's current item is this state's
     * media item
     */
    override fun onRenderedFirstFrame() {
        // Assigns rather than sets true, so another item's first frame resets it to false.
        state.firstFrameRendered.value = player.d() == state.mediaItem
    }
    override fun onRepeatModeChanged(repeatMode: Int) = Unit
    override fun onSeekProcessed() = Unit
    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) = Unit
    override fun r(deviceInfo: e3.d) = Unit
    override fun v(deviceVolume: Int) = Unit
    override fun x(status: o3.q_2) = Unit
    override fun y(flags: Player.Commands) = Unit
    override fun z(cueGroup: Int) = Unit
}
