/*
 * Mirrors player events into one PlayerState's Compose state, so the UI for a single video can
 * tell whether that video is the current item and whether its first frame has shown. Only onEvents
 * and onRenderedFirstFrame change anything; every other method here returns Unit. Both compare the
 * player's current MediaItem with the state's mediaItem. MediaItem equality compares fields such
 * as the media id and URI rather than identity, so an item built separately from the same values
 * still matches.
 */
package app.player

import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.text.CueGroup
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.google.android.exoplayer2.video.VideoSize

/**
 * Nothing is updated until this is added to a player with addListener. onRenderedFirstFrame reads
 * the current item from the player passed here, not from the player that fired the callback.
 */
class PlayerStateListener(
    private val state: PlayerState,
    private val player: ExoPlayer,
) : Player.Listener {
    override fun onVideoSizeChanged(playbackParameters: VideoSize) = Unit
    override fun onDeviceInfoChanged(trackSelectionParameters: DeviceInfo) = Unit
    override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) = Unit
    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) = Unit
    override fun onDeviceVolumeChanged(windowIndex: Int, isPlaying: Boolean) = Unit
    override fun onPlaybackSuppressionReasonChanged(reason: Int) = Unit
    override fun onSurfaceSizeChanged(playbackState: Int, errorCode: Int) = Unit
    override fun onPlaybackParametersChanged(state: PlaybackParameters) = Unit
    override fun onPlayerError(error: PlaybackException) = Unit
    override fun onTracksChanged(playlistMetadata: Tracks) = Unit
    override fun onIsLoadingChanged(isLoading: Boolean) = Unit
    override fun onPlayWhenReadyChanged(isPlaying: Boolean, positionDiscontinuityReason: Int) = Unit
    override fun onVolumeChanged(volume: Float) = Unit
    override fun onEvents(player: Player, events: Player.Events) {
        // Only a media item transition updates isCurrentItem. For example, moving from item A to
        // this state's item sets it true, and moving on to item B sets it false again. Other
        // events in the same batch leave it as it is.
        if (events.contains(Player.EVENT_MEDIA_ITEM_TRANSITION)) {
            // Here player is the callback parameter, which shadows the constructor field.
            state.isCurrentItem.value = player.currentMediaItem == state.mediaItem
        }
    }
    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) = Unit
    override fun onPlayerErrorChanged(error: PlaybackException?) = Unit
    override fun onIsPlayingChanged(isLoading: Boolean) = Unit
    override fun onMetadata(metadata: Metadata) = Unit
    fun g() = Unit
    override fun onSkipSilenceEnabledChanged(isPlaying: Boolean) = Unit
    override fun onCues(cues: MutableList<Cue>) = Unit
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) = Unit
    fun onPositionDiscontinuity() = Unit
    /**
     * Marks the first frame as rendered only while the player's current item is this state's
     * media item
     */
    override fun onRenderedFirstFrame() {
        // A first frame rendered while another item is current writes false, so the flag can drop
        // back after this item had set it true.
        state.firstFrameRendered.value = player.currentMediaItem == state.mediaItem
    }
    override fun onRepeatModeChanged(repeatMode: Int) = Unit
    fun onSeekProcessed() = Unit
    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) = Unit
    override fun onCues(deviceInfo: CueGroup) = Unit
    override fun onAudioSessionIdChanged(deviceVolume: Int) = Unit
    override fun onTrackSelectionParametersChanged(status: TrackSelectionParameters) = Unit
    override fun onAvailableCommandsChanged(flags: Player.Commands) = Unit
    override fun onPlaybackStateChanged(cueGroup: Int) = Unit
}
