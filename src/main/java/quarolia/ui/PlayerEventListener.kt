/*
 * Turns ExoPlayer playback callbacks into view model events. Of all the Player.Listener callbacks
 * it overrides, only the playback-state change does anything. Reaching the end of playback sends
 * Completed, and becoming ready sends the duration read from the same player instance passed in.
 * Every other override has an empty body, so registering this listener produces only those two
 * events. PlayerListenerDisposable takes an instance of this class off its player.
 */
package quarolia.ui

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.text.CueGroup
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.google.android.exoplayer2.video.VideoSize
import preview.state.ToolPreviewEvent
import revive.app.feature.quarolia.main.presentation.QuaroliaViewModel

internal class PlayerEventListener(
    private val player: ExoPlayer,
    private val viewModel: QuaroliaViewModel
) : Player.Listener {

    /**
     * Any state other than ENDED and READY, such as buffering or idle, falls through the when and
     * sends nothing.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            Player.STATE_ENDED -> viewModel.sendEvent(
                ToolPreviewEvent.Completed
            )
            // READY can be entered more than once, for example when buffering ends, so
            // OnTotalDurationRetrieved may be sent repeatedly. The value is player.duration in
            // milliseconds, which ExoPlayer reports as C.TIME_UNSET while the duration is still
            // unknown.
            Player.STATE_READY -> viewModel.sendEvent(
                ToolPreviewEvent.OnTotalDurationRetrieved(player.duration)
            )
        }
    }

    /**
     * The empty overrides accept the callbacks and ignore them, so no other player change reaches
     * the view model.
     */
    override fun onCues(list: List<Cue>) {}
    override fun onVideoSizeChanged(value: VideoSize) {}
    override fun onCues(value: CueGroup) {}
    override fun onDeviceInfoChanged(value: com.google.android.exoplayer2.DeviceInfo) {}
    override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, index: Int) {}
    override fun onMediaMetadataChanged(value: com.google.android.exoplayer2.MediaMetadata) {}
    override fun onMetadata(metadata: Metadata) {}
    fun g() {}
    override fun onPlayWhenReadyChanged(enabled: Boolean, index: Int) {}
    override fun onPlaybackSuppressionReasonChanged(index: Int) {}
    override fun onSurfaceSizeChanged(width: Int, height: Int) {}
    override fun onMediaItemTransition(value: MediaItem?, reason: Int) {}
    fun onSeekProcessed() {}
    override fun onDeviceVolumeChanged(index: Int, enabled: Boolean) {}
    override fun onPlayerError(error: PlaybackException) {}
    override fun onPlaybackParametersChanged(value: com.google.android.exoplayer2.PlaybackParameters) {}
    override fun onTimelineChanged(item: com.google.android.exoplayer2.Timeline, reason: Int) {}
    override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters) {}
    override fun onPlayerErrorChanged(error: PlaybackException?) {}
    override fun onAudioSessionIdChanged(index: Int) {}
    override fun onSkipSilenceEnabledChanged(enabled: Boolean) {}
    override fun onAvailableCommandsChanged(value: Player.Commands) {}
    override fun onVolumeChanged(volume: Float) {}
    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}
    override fun onRenderedFirstFrame() {}
    override fun onIsLoadingChanged(enabled: Boolean) {}
    override fun onIsPlayingChanged(enabled: Boolean) {}
    override fun onRepeatModeChanged(repeatMode: Int) {}
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {}
    fun onPositionDiscontinuity() {}
    override fun onEvents(newPlayer: Player, events: Player.Events) {}
}
