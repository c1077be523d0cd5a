package revive.app.feature.animate.presentation

import android.Manifest
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import app.compose.util.requiredPermissions
import app.gallery.GalleryPhotosTest
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import revive.app.ReviveApplication
import revive.app.RunsTheApp
import revive.app.activateRemoteValues
import revive.app.animateFromHome
import revive.app.await
import revive.app.launchHome
import revive.app.played
import revive.app.press
import revive.app.sheetOpen
import standin.backend.AppBackend

/**
 * Jobs 17 and 25 (the copy-link share) in the running app: from home a motion and a popular photo,
 * processed by the backend stand-in into the result screen, which the user plays, leaves or keeps,
 * saves, shares and takes on to similar motions.
 */
@RunWith(RobolectricTestRunner::class)
@Category(RunsTheApp::class)
@Config(application = ReviveApplication::class, qualifiers = "w411dp-h891dp")
class ResultScreenTest {
    companion object {
        @get:ClassRule @JvmStatic
        val backend = AppBackend()
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<ReviveApplication>()

    /** The device's media store; the user has let the app post notifications and use the gallery. */
    @Before
    fun device() {
        Robolectric.setupContentProvider(GalleryPhotosTest.Images::class.java, MediaStore.AUTHORITY)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, *requiredPermissions.toTypedArray())
    }

    @Test
    fun resultPlaysAsksBeforeLeavingAndIsSavedSharedAndFollowedBySimilarMotions() {
        // The remote config offers the promo paywall after the first animation.
        val activated = app.activateRemoteValues("android_n_revives_promo_enabled" to "1")
        try {
            compose.launchHome().use { scenario ->
                compose.animateFromHome()
                compose.await(hasText("Special offer"))
                compose.press(hasContentDescription("App icon button"))
                compose.await(hasText("Done"))
                compose.await { played(scenario) }

                // Back on an unsaved result asks first; Cancel stays.
                scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
                compose.await { compose.sheetOpen("Exit now") }
                compose.press("Cancel")
                compose.await { !compose.sheetOpen("Exit now") }

                compose.press("Save")
                val videos = arrayOf(MediaStore.MediaColumns.MIME_TYPE)
                val saved = { app.contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videos, null, null, null)!!.use { it.moveToFirst() && it.getString(0) == "video/mp4" } }
                compose.await { saved() }
                // The last share item hands the video to the system's chooser.
                compose.press("More")
                compose.await { shadowOf(app).peekNextStartedActivity() != null }
                val send = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
                val video = app.contentResolver.openInputStream(send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!)!!.use { it.readBytes() }
                assertEquals(Intent.ACTION_SEND to "ftyp", send.action to String(video, 4, 4))

                // The similar motions, other than the one animated.
                compose.press("Change motion")
                compose.await(hasText("Similar"))
                compose.await(hasText("Big smile"))
            }
        } finally {
            activated.clear()
        }
    }

    @Test
    fun copyLinkPutsTheMotionsShareLinkOnTheClipboard() {
        compose.launchHome().use {
            compose.animateFromHome()
            compose.await(hasText("Done"))
            compose.press("Copy link")
            val clipboard = app.getSystemService(ClipboardManager::class.java)!!
            compose.await { clipboard.hasPrimaryClip() }
            val link = Uri.parse(clipboard.primaryClip!!.getItemAt(0).text.toString())
            assertEquals("revive.app://motion/vid-dance", link.getQueryParameter("deep_link_value"))
        }
    }
}
