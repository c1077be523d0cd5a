/*
 * Restarts an ExoPlayer's playback after it reaches its ended state. VideoBackground builds it
 * with the player and a flag, registers it with addListener, and later removes it through
 * PlayerListenerHandle. In between, the player calls onPlaybackStateChanged on each state change,
 * and only that method may call play(). The listener keeps no state beyond its two constructor
 * values.
 */
package onboarding.view

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.text.CueGroup
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.google.android.exoplayer2.video.VideoSize

/**
 * Only onPlaybackStateChanged acts, and every other callback is left empty. The playWhenReady flag is fixed when the
 * listener is built and is not read back from the player.
 */
class PlayerEventListener(
    val player: ExoPlayer, val playWhenReady: Boolean
) : Player.Listener {
    // Restarts playback once it has ended (state 4), if requested.
    override fun onPlaybackStateChanged(playbackState: Int) {
        // Any other state, or a false flag, returns without touching the player.
        if (playbackState == 4 && playWhenReady) {
            // Calls play() on the constructor's player, which in VideoBackground is the same
            // instance the listener is registered with.
            player.play()
        }
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {}

    override fun onDeviceInfoChanged(info: DeviceInfo) {}

    override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {}

    override fun onMediaMetadataChanged(seekParameters: MediaMetadata) {}

    /**
     * The playWhenReady parameter here hides the property only inside this empty body, and
     * onPlaybackStateChanged still reads the property.
     */
    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {}

    override fun onPlaybackSuppressionReasonChanged(repeatMode: Int) {}

    override fun onSurfaceSizeChanged(width: Int, height: Int) {}

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {}

    override fun onPlayerError(error: PlaybackException) {}

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {}

    override fun onSkipSilenceEnabledChanged(shuffleModeEnabled: Boolean) {}

    override fun onDeviceVolumeChanged(reason: Int, isPlaying: Boolean) {}

    override fun onVolumeChanged(volume: Float) {}

    override fun onEvents(player: Player, events: Player.Events) {}

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {}

    override fun onPlayerErrorChanged(error: PlaybackException?) {}

    override fun onIsPlayingChanged(isPlaying: Boolean) {}

    override fun onMetadata(metadata: Metadata) {}

    /**
     * Declared without override, so this is a plain member and not a Player.Listener callback. The
     * no-argument onPositionDiscontinuity and onSeekProcessed below are the same.
     */
    fun g() {}

    override fun onIsLoadingChanged(isLoading: Boolean) {}

    override fun onCues(cues: MutableList<Cue>) {}

    /**
     * This older combined callback also receives the playback state but stays empty, so an ended
     * player is restarted only through onPlaybackStateChanged.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {}

    fun onPositionDiscontinuity() {}

    override fun onRenderedFirstFrame() {}

    override fun onRepeatModeChanged(repeatMode: Int) {}

    fun onSeekProcessed() {}

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}

    override fun onCues(cueGroup: CueGroup) {}

    override fun onAudioSessionIdChanged(playbackState: Int) {}

    override fun onTrackSelectionParametersChanged(trackSelections: TrackSelectionParameters) {}

    override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {}
}
