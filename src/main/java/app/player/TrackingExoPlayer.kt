/*
 * Wraps an ExoPlayer so that play-when-ready requests are recorded and can be held back, while
 * every other call goes to the wrapped player, either through Kotlin interface delegation or
 * through the explicit overrides. setPlayWhenReady, play and pause each update
 * requestedPlayWhenReady, so callers can compare the requested value with the actual one from
 * getPlayWhenReady. While playWhenReadyLocked is true, setPlayWhenReady stores the request but
 * does not pass it on, whereas play and pause are forwarded either way.
 */
package app.player

import android.view.SurfaceView
import android.view.TextureView
import androidx.annotation.FloatRange
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters

class TrackingExoPlayer(
    private val player: ExoPlayer
) : ExoPlayer by player {

    /**
     * Can only be changed inside this class. While it is true, requests made through
     * setPlayWhenReady are kept in requestedPlayWhenReady instead of reaching the player.
     */
    var playWhenReadyLocked: Boolean = false
        private set

    // Last play-when-ready value requested through this wrapper
    var requestedPlayWhenReady: Boolean = player.playWhenReady
        /**
         * Starts from the wrapped player's value at construction and afterwards changes only
         * through this wrapper, so changes made directly on the wrapped player are not reflected
         * here.
         */
        private set

    /**
     * Reports the wrapped player's actual state, not the request. For example, with the lock set
     * and the player paused, setPlayWhenReady(true) leaves this false while requestedPlayWhenReady
     * becomes true.
     */
    override fun getPlayWhenReady() = player.playWhenReady

    override fun setPlayWhenReady(playWhenReady: Boolean) {
        requestedPlayWhenReady = playWhenReady
        if (!playWhenReadyLocked) {
            player.playWhenReady = playWhenReady
        }
    }

    override fun setPlaybackParameters(parameters: PlaybackParameters) = player.setPlaybackParameters(parameters)
    override fun clearVideoSurfaceView(surfaceView: SurfaceView?) = player.clearVideoSurfaceView(surfaceView)
    override fun clearVideoTextureView(textureView: TextureView?) = player.clearVideoTextureView(textureView)
    override fun removeListener(listener: Player.Listener) = player.removeListener(listener)
    override fun getContentPosition() = player.contentPosition
    override fun getCurrentAdGroupIndex() = player.currentAdGroupIndex
    override fun getCurrentAdIndexInAdGroup() = player.currentAdIndexInAdGroup
    override fun getCurrentPeriodIndex() = player.currentPeriodIndex
    override fun getCurrentPosition() = player.currentPosition
    override fun getCurrentTimeline() = player.currentTimeline
    override fun getDuration() = player.duration
    override fun getPlaybackParameters() = player.playbackParameters
    override fun getPlaybackState() = player.playbackState
    override fun getRepeatMode() = player.repeatMode
    override fun getShuffleModeEnabled() = player.shuffleModeEnabled
    override fun isPlaying() = player.isPlaying
    override fun isPlayingAd() = player.isPlayingAd
    override fun isCommandAvailable(command: Int) = player.isCommandAvailable(command)
    override fun setMediaItem(mediaItem: MediaItem) = player.setMediaItem(mediaItem)
    /**
     * Records the request but does not check the lock, so pause and play reach the wrapped player
     * even while playWhenReadyLocked is true.
     */
    override fun pause() {
        requestedPlayWhenReady = false
        player.pause()
    }

    override fun play() {
        requestedPlayWhenReady = true
        player.play()
    }

    override fun prepare() = player.prepare()
    override fun release() = player.release()
    override fun seekTo(positionMs: Long) = player.seekTo(positionMs)
    override fun seekTo(windowIndex: Int, positionMs: Long) = player.seekTo(windowIndex, positionMs)
    override fun seekToDefaultPosition() = player.seekToDefaultPosition()
    /**
     * The property syntax calls the wrapped player's setRepeatMode, so this forwards to it instead
     * of recursing into this override.
     */
    override fun setRepeatMode(repeatMode: Int) { player.repeatMode = repeatMode }
    override fun setShuffleModeEnabled(shuffleModeEnabled: Boolean) { player.shuffleModeEnabled = shuffleModeEnabled }
    override fun setVideoScalingMode(videoScalingMode: Int) = player.setVideoScalingMode(videoScalingMode)
    override fun setVideoSurfaceView(surfaceView: SurfaceView?) = player.setVideoSurfaceView(surfaceView)
    override fun setVideoTextureView(textureView: TextureView?) = player.setVideoTextureView(textureView)
    override fun setVolume(@FloatRange(from = 0.0, to = 1.0) volume: Float) = player.setVolume(volume)
    override fun stop() = player.stop()
    override fun setTrackSelectionParameters(trackParameters: TrackSelectionParameters) = player.setTrackSelectionParameters(trackParameters)
    override fun addListener(listener: Player.Listener) = player.addListener(listener)
}
