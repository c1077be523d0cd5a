package app.player

import android.view.SurfaceView
import android.view.TextureView
import androidx.annotation.FloatRange
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player

/**
 * Delegates to the wrapped player while keeping the last requested play-when-ready value. While
 * playWhenReadyLocked is true, setPlayWhenReady records the request but leaves the wrapped
 * player's value as it is.
 */
class TrackingExoPlayer(
    private val player: ExoPlayer
) : ExoPlayer {

    /**
     * Starts false, so a new wrapper applies every request at once. Gates only setPlayWhenReady;
     * play() and pause() reach the wrapped player regardless.
     */
    var playWhenReadyLocked: Boolean = false
        private set

    // Last play-when-ready value requested through this wrapper
    var requestedPlayWhenReady: Boolean = player.playWhenReady
        private set

    /**
     * Reports the wrapped player's actual value, so it can differ from requestedPlayWhenReady
     * while the lock holds.
     */
    override fun getPlayWhenReady() = player.playWhenReady

    override fun setPlayWhenReady(playWhenReady: Boolean) {
        // Recorded before the lock check, so the request is kept even when it is not applied.
        requestedPlayWhenReady = playWhenReady
        if (!playWhenReadyLocked) {
            player.playWhenReady = playWhenReady
        }
    }

    override fun A() = player.A()
    override fun B() = player.B()
    override fun C() = player.C()
    override fun D() = player.D()
    override fun E() = player.E()
    override fun a() = player.a()
    override fun b(parameters: PlaybackParameters) = player.b(parameters)
    override fun c() = player.c()
    override fun clearVideoSurfaceView(surfaceView: SurfaceView?) = player.clearVideoSurfaceView(surfaceView)
    override fun clearVideoTextureView(textureView: TextureView?) = player.clearVideoTextureView(textureView)
    override fun d() = player.d()
    override fun e(listener: Player.Listener) = player.e(listener)
    override fun f() = player.f()
    override fun g() = player.g()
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
    override fun h() = player.h()
    override fun i() = player.i()
    override fun isPlaying() = player.isPlaying
    override fun isPlayingAd() = player.isPlayingAd
    override fun j(command: Int) = player.j(command)
    override fun k() = player.k()
    override fun l() = player.l()
    override fun m() = player.m()
    override fun n() = player.n()
    override fun o() = player.o()
    override fun p(mediaItem: MediaItem) = player.p(mediaItem)
    override fun pause() {
        // Kept in step with the wrapped call so requestedPlayWhenReady reflects pause as well as
        // setPlayWhenReady.
        requestedPlayWhenReady = false
        player.pause()
    }

    override fun play() {
        // Likewise records true before starting playback.
        requestedPlayWhenReady = true
        player.play()
    }

    override fun prepare() = player.prepare()
    override fun q() = player.q()
    override fun r() = player.r()
    override fun release() = player.release()
    override fun s() = player.s()
    override fun seekTo(positionMs: Long) = player.seekTo(positionMs)
    override fun seekTo(windowIndex: Int, positionMs: Long) = player.seekTo(windowIndex, positionMs)
    override fun seekToDefaultPosition() = player.seekToDefaultPosition()
    override fun setRepeatMode(repeatMode: Int) { player.repeatMode = repeatMode }
    override fun setShuffleModeEnabled(shuffleModeEnabled: Boolean) { player.shuffleModeEnabled = shuffleModeEnabled }
    override fun setVideoScalingMode(videoScalingMode: Int) = player.setVideoScalingMode(videoScalingMode)
    override fun setVideoSurfaceView(surfaceView: SurfaceView?) = player.setVideoSurfaceView(surfaceView)
    override fun setVideoTextureView(textureView: TextureView?) = player.setVideoTextureView(textureView)
    override fun setVolume(@FloatRange(from = 0.0, to = 1.0) volume: Float) = player.setVolume(volume)
    override fun stop() = player.stop()
    override fun t(trackParameters: o3.q_2) = player.t(trackParameters)
    override fun u() = player.u()
    override fun v(listener: Player.Listener) = player.v(listener)
    override fun w() = player.w()
    override fun x() = player.a()
    override fun y() = player.y()
    override fun z() = player.z()
}
