/*
 * Plays a local MP4 through a TrackingExoPlayer that wraps a real ExoPlayer, with a
 * PlayerStateListener attached. It checks that the listener marks the item current, that the media
 * has a duration, and that the requested and actual play-when-ready flags follow play and pause.
 */
package app.player

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TrackingExoPlayerTest {

    @Test
    fun playsLocalMp4ThroughToTheStateListener() {
        val player = TrackingExoPlayer(ExoPlayer.Builder(ApplicationProvider.getApplicationContext()).build())
        // The path is relative to the test's working directory.
        val state = PlayerState(File("stubs/backend/media/birthday.mp4").toURI().toString(), null, null)
        // The listener is attached before the item is set, so it sees every transition.
        player.addListener(PlayerStateListener(state, player))

        player.setMediaItem(state.mediaItem)
        player.prepare()
        player.play()
        // ExoPlayer loads off the main thread and reports through the main looper, so each try
        // sleeps and advances that looper by 10 ms, for at most about 5 s. Tries after the player
        // is ready do nothing.
        repeat(500) {
            if (player.playbackState != Player.STATE_READY && player.playbackState != Player.STATE_ENDED) {
                Thread.sleep(10)
                shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS)
            }
        }

        assertTrue(state.isCurrentItem.value)
        assertTrue(player.playbackState == Player.STATE_READY || player.playbackState == Player.STATE_ENDED)
        assertTrue(player.duration > 0)
        // The wrapper records the play request separately from ExoPlayer's own flag, and pause
        // clears both.
        assertTrue(player.requestedPlayWhenReady)

        player.pause()
        assertFalse(player.requestedPlayWhenReady)
        assertEquals(false, player.playWhenReady)
        player.release()
    }
}
