package revive.app.feature.quarolia

import android.Manifest
import android.app.Application
import android.content.Intent
import android.media.AudioRecord
import android.net.Uri
import android.os.SystemClock
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ApplicationProvider
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAudioRecord
import revive.app.ReviveApplication
import revive.app.RunsTheApp
import revive.app.launchApp
import revive.app.screenViews
import revive.app.shows
import revive.app.waitFor
import standin.backend.AppBackend

/** Job 19 in the running app: from the bottom bar's voice-over tab to a re-voiced photo that is shared; the next try opens the paywall. */
@RunWith(RobolectricTestRunner::class)
@Category(RunsTheApp::class)
@Config(application = ReviveApplication::class)
class VoiceOverTest {
    companion object {
        @get:ClassRule @JvmStatic
        val backend = AppBackend()

        /** The voice the microphone hears: sample n of a sawtooth. */
        fun sample(n: Int) = (n % 2000 - 1000).toShort()
    }

    @get:Rule
    val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Application>()

    /** The device's microphone for one recording: each buffer is handed over once the device's clock has moved on by its length. */
    private class Voice(val record: AudioRecord) : ShadowAudioRecord.AudioRecordSource {
        // The test's waiting loop reads this count while the thread calling readInShortArray
        // writes it, so the field is @Volatile.
        @Volatile var reads = 0
        // Counts every short handed over so far, so the sawtooth carries on across buffers. A
        // recording's n-th sample is therefore always sample(n).
        private var samples = 0
        private val start = SystemClock.uptimeMillis()

        override fun readInShortArray(audioData: ShortArray, offsetInShorts: Int, sizeInShorts: Int, isBlocking: Boolean): Int {
            // The loop waits until the clock covers every sample handed over, including this
            // buffer, at 44100 samples a second. For example, with buffers of 11025 shorts, the
            // first is released 250 ms after start and the second after 500 ms.
            while (SystemClock.uptimeMillis() < start + (samples + sizeInShorts) * 1000L / 44100) {
                // If recording stops while the loop is waiting, the method returns 0 without
                // filling the buffer or counting a read.
                if (record.recordingState != AudioRecord.RECORDSTATE_RECORDING) return 0
                Thread.sleep(1)
            }
            for (i in 0 until sizeInShorts) audioData[offsetInShorts + i] = sample(samples++)
            reads++
            return sizeInShorts
        }
    }

    /**
     * Holds one Voice per AudioRecord in creation order. It is only touched under its own lock,
     * because the source provider and hold() run on different threads.
     */
    private val voices = mutableListOf<Voice>()

    @After
    fun quiet() = ShadowAudioRecord.clearSource()

    /**
     * Clicks the first node with this text through its semantics action, so the node need not be
     * hit by a touch.
     */
    private fun press(text: String) = compose.onAllNodesWithText(text).onFirst().performSemanticsAction(SemanticsActions.OnClick)

    /** Holds the record button until the microphone has handed over [reads] buffers of a quarter second. */
    private fun hold(reads: Int) {
        // Remembers how many recordings exist, so the wait below only counts a Voice created by
        // this press.
        val before = synchronized(voices) { voices.size }
        compose.onNodeWithContentDescription("Play icon").performTouchInput { down(center) }
        // The button is only released once a new recording has delivered enough buffers. For
        // example, hold(2) lasts about half a second and hold(9) about 2.25 s.
        assertTrue(compose.waitFor { synchronized(voices) { voices.size > before && voices.last().reads >= reads } })
        compose.onNodeWithContentDescription("Play icon").performTouchInput { up() }
    }

    @Test
    fun recordedVoiceGoesWithThePhotoToTheBackendAndComesBackReVoicedToShareAndTheNextTryOpensThePaywall() {
        // Marks onboarding as done, so the app opens straight on the main screens.
        context.getSharedPreferences("revive_prefs", 0).edit().putBoolean("is_onboarding_finished", true).commit()
        shadowOf(context).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Reuses the last Voice while the same AudioRecord asks again, and otherwise starts a new
        // one. Each recording therefore begins at sample(0).
        ShadowAudioRecord.setSourceProvider { record ->
            synchronized(voices) { voices.lastOrNull()?.takeIf { it.record === record } ?: Voice(record).also { voices += it } }
        }
        val screens = (context as ReviveApplication).screenViews()
        // The Compose clock no longer moves on by itself while the test waits.
        compose.mainClock.autoAdvance = false
        launchApp().use {
            assertTrue(compose.waitFor { compose.onAllNodesWithContentDescription("ZenreVel button").fetchSemanticsNodes().isNotEmpty() })
            compose.onNodeWithContentDescription("ZenreVel button").performSemanticsAction(SemanticsActions.OnClick)
            assertTrue(compose.waitFor { compose.shows("Voice-over") && compose.shows("Popular") })
            press("Popular")
            assertTrue(compose.waitFor { compose.onAllNodesWithContentDescription("Gallery image").fetchSemanticsNodes().isNotEmpty() })
            compose.onAllNodesWithContentDescription("Gallery image").onFirst().performSemanticsAction(SemanticsActions.OnClick)
            assertTrue(compose.waitFor { compose.onAllNodesWithContentDescription("Play icon").fetchSemanticsNodes().isNotEmpty() })

            // Half a second is shown as recorded, then dropped as shorter than a second.
            hold(2)
            // The first check sees the half-second take shown as recorded; the second waits for
            // that hint to go away.
            assertTrue(compose.waitFor { compose.shows("Press and hold to record") })
            assertTrue(compose.waitFor { !compose.shows("Press and hold to record") })
            hold(9)
            // Nine quarter-second buffers make 2.25 s, which the timer shows as "00:02".
            assertTrue(compose.waitFor { compose.shows("00:02") })
            compose.onNodeWithContentDescription("Play icon").performSemanticsAction(SemanticsActions.OnClick)
            press("Record")
            assertTrue(compose.waitFor { compose.shows("Done") })

            // The backend got the voice as heard, in whole buffers, under a WAV header of its size.
            val wav = backend.server.media.fileOf(backend.server.library.audios.values.single().url)!!.readBytes()
            val data = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN)
            // In the 44-byte WAV header, bytes 40 to 43 hold the size of the data chunk, which
            // must equal everything after the header.
            assertEquals(wav.size - 44, data.getInt(40))
            // slice() starts with big-endian order, so little-endian is set again before the bytes
            // are read as 16-bit samples.
            val pcm = data.position(44).slice().order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
            // 11025 shorts make one buffer. At least 8 buffers means at least two seconds at 44100
            // samples a second.
            assertTrue(pcm.remaining() % 11025 == 0 && pcm.remaining() >= 8 * 11025)
            // Each uploaded sample must equal sample(index). This proves no sample was dropped,
            // reordered or left over from the discarded first take.
            assertEquals(List(pcm.remaining(), ::sample), List(pcm.remaining()) { pcm[it] })

            // Share: the last action hands the re-voiced video to the system's chooser; Instagram isn't there.
            compose.onNode(hasScrollToIndexAction() and hasAnyDescendant(hasText("Save"))).performScrollToIndex(6)
            assertTrue(compose.waitFor { compose.shows("More") })
            press("More")
            assertTrue(compose.waitFor { shadowOf(context).peekNextStartedActivity() != null })
            // The chooser intent carries the actual send intent in EXTRA_INTENT, and that intent
            // carries the video's Uri in EXTRA_STREAM.
            val send = shadowOf(context).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            val video = context.contentResolver.openInputStream(send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!)!!.use { it.readBytes() }
            // In an MP4 file, bytes 4 to 7 of the first box spell "ftyp".
            assertEquals("ftyp", String(video, 4, 4))
            press("Instagram")
            assertTrue(compose.waitFor { compose.shows("Instagram is not installed") })

            // The free try is used up: confirming the voice again opens the paywall.
            press("Done")
            assertTrue(compose.waitFor { compose.shows("Record") })
            press("Record")
            // The list of screen views is read under its own lock, and the last one logged must be
            // the paywall.
            assertTrue(compose.waitFor { synchronized(screens) { screens.lastOrNull() == "subscription_screen" } })
        }
    }
}
