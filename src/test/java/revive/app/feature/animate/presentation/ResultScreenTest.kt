package revive.app.feature.animate.presentation

import android.Manifest
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.compose.util.requiredPermissions
import app.gallery.GalleryPhotosTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
import revive.app.MainActivity
import revive.app.ReviveApplication
import revive.app.RunsTheApp
import revive.app.activateRemoteValues
import revive.app.launchHome
import revive.app.played
import revive.app.waitFor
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

    private fun press(text: String) = compose.onAllNodesWithText(text).onFirst().performSemanticsAction(SemanticsActions.OnClick)
    private fun press(matcher: SemanticsMatcher, index: Int = 0) = compose.onAllNodes(matcher)[index].performSemanticsAction(SemanticsActions.OnClick)
    private fun count(matcher: SemanticsMatcher) = compose.onAllNodes(matcher).fetchSemanticsNodes().size
    /** Waits longer than one [waitFor]: the app's threads are slow on a busy machine. */
    private fun await(condition: () -> Boolean) = assertTrue((1..4).any { compose.waitFor(condition) })
    private fun await(matcher: SemanticsMatcher) = await { count(matcher) > 0 }
    private fun sheetOpen(text: String) = count(SemanticsMatcher.keyIsDefined(SemanticsActions.Dismiss) and hasAnyDescendant(hasText(text))) > 0

    /** From home: the first motion card (Happy dance), a popular photo, Download. */
    private fun animate() {
        await(hasText("Happy dance"))
        press(hasContentDescription("Default player placeholder image") and hasClickAction())
        await(hasText("Popular"))
        press("Popular")
        await(hasContentDescription("Gallery image"))
        press(hasContentDescription("Gallery image"))
        press("Download")
    }

    @Test
    fun resultPlaysAsksBeforeLeavingAndIsSavedSharedAndFollowedBySimilarMotions() {
        // The remote config offers the promo paywall after the first animation.
        val activated = app.activateRemoteValues("android_n_revives_promo_enabled" to "1")
        try {
            compose.launchHome().use { scenario ->
                animate()
                await(hasText("Special offer"))
                press(hasContentDescription("App icon button"))
                await(hasText("Done"))
                await { played(scenario) }

                // Back on an unsaved result asks first; Cancel stays.
                scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
                await { sheetOpen("Exit now") }
                press("Cancel")
                await { !sheetOpen("Exit now") }

                press("Save")
                val videos = arrayOf(MediaStore.MediaColumns.MIME_TYPE)
                val saved = { app.contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videos, null, null, null)!!.use { it.moveToFirst() && it.getString(0) == "video/mp4" } }
                await { saved() }
                // The last share item hands the video to the system's chooser.
                press(hasText("Terms of Use"), 1)
                await { shadowOf(app).peekNextStartedActivity() != null }
                val send = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
                val video = app.contentResolver.openInputStream(send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!)!!.use { it.readBytes() }
                assertEquals(Intent.ACTION_SEND to "ftyp", send.action to String(video, 4, 4))

                // The similar motions, other than the one animated.
                press("Change motion")
                await(hasText("Similar"))
                await(hasText("Big smile"))
            }
        } finally {
            activated.clear()
        }
    }

    @Test
    fun copyLinkPutsTheMotionsShareLinkOnTheClipboard() {
        compose.launchHome().use {
            animate()
            await(hasText("Done"))
            // The second share item, after Save.
            press(hasText("Terms of Use"), 0)
            val clipboard = app.getSystemService(ClipboardManager::class.java)!!
            await { clipboard.hasPrimaryClip() }
            val link = Uri.parse(clipboard.primaryClip!!.getItemAt(0).text.toString())
            assertEquals("revive.app://motion/vid-dance", link.getQueryParameter("deep_link_value"))
        }
    }
}
