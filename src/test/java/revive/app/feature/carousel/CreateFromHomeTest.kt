package revive.app.feature.carousel

import android.app.Application
import android.content.ContentValues
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.provider.MediaStore
import android.provider.MediaStore.Images.ImageColumns
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.compose.util.ShareFileUtils
import app.compose.util.requiredPermissions
import app.gallery.GalleryPhotosTest
import java.io.ByteArrayOutputStream
import java.io.File
import org.junit.Assert.assertTrue
import org.jcodec.api.FrameGrab
import org.jcodec.common.io.NIOUtils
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
import org.robolectric.annotation.GraphicsMode
import revive.app.MainActivity
import revive.app.ReviveApplication
import revive.app.RunsTheApp
import revive.app.analyticsEvents
import revive.app.launchApp
import revive.app.shows
import revive.app.waitFor
import standin.backend.AppBackend

/**
 * Jobs 8, 13, 15, 16 and 22 in the running app, as a user does them: from home a motion, then a
 * photo from the picker (MediaStore's or a popular one), processed by the backend stand-in into the
 * result screen; billing answers unpaid and the ad stand-in has no fill.
 */
@RunWith(RobolectricTestRunner::class)
@Category(RunsTheApp::class)
@Config(application = ReviveApplication::class, qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CreateFromHomeTest {
    companion object {
        @get:ClassRule @JvmStatic
        val backend = AppBackend()
    }

    /** Home and the processing screens animate without end, so the test drives Compose's clock. */
    @get:Rule
    val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun returningUser() {
        Robolectric.setupContentProvider(GalleryPhotosTest.Images::class.java, MediaStore.AUTHORITY)
        context.getSharedPreferences("revive_prefs", 0).edit().putBoolean("is_onboarding_finished", true).commit()
        compose.mainClock.autoAdvance = false
    }

    @Test
    fun motionPickedOnHomeAnimatesAPopularPhotoIntoADownloadedResult() {
        launchApp().use {
            openMotion("Big smile")
            // The carousel plays the motion picked: its sound button offers to mute it.
            assertTrue(await { compose.onAllNodesWithContentDescription("mute").fetchSemanticsNodes().isNotEmpty() })
            press("Popular")
            pick(1)
            press("Download")
            assertTrue(await { compose.shows("Done") })
            // The stand-in's render of the second popular photo, whose lower right is dark (luma 55),
            // under the light band the stand-in draws as the watermark of a non-subscriber.
            val video = ShareFileUtils.getShareDir(context).listFiles()!!.single { it.name.endsWith(".mp4") }
            val frame = FrameGrab.createFrameGrab(NIOUtils.readableChannel(video)).nativeFrame
            val (w, h, luma) = Triple(frame.getPlaneWidth(0), frame.getPlaneHeight(0), frame.getPlaneData(0))
            val band = (h * 7 / 8 until h * 7 / 8 + h / 14).flatMap { y -> (w * 3 / 5 until w * 3 / 5 + w * 3 / 8).map { luma[y * w + it] + 128 } }
            assertTrue(band.average() > 150)
        }
    }

    @Test
    fun galleryPhotoPickedOnceTheMediaPermissionIsGrantedShowsUnderRecentNextTime() {
        putPhoto(File("stubs/backend/media/smile.jpg").readBytes())
        launchApp().use { scenario ->
            openMotion("Big smile")
            press("Gallery")
            press("Grant access")
            answerPermission(scenario, granted = false)
            assertTrue(await { compose.shows("Please enable Settings > Permissions > Storage to access gallery") })
            press("Grant access")
            answerPermission(scenario, granted = true)
            pick(0)
            press("Download")
            assertTrue(await { compose.shows("Done") })
        }
        launchApp().use {
            openMotion("Big smile")
            press("Recent")
            pick(0)
        }
    }

    @Test
    fun twoFiguresOpenTheFacePickerForADanceForTwoAndABlankPhotoThePlacingOfAFaceByHand() {
        shadowOf(context).grantPermissions(*requiredPermissions.toTypedArray())
        putPhoto(jpeg { c, p -> c.drawOval(50f, 60f, 150f, 280f, p); c.drawOval(250f, 60f, 350f, 280f, p) })
        putPhoto(jpeg { _, _ -> })
        launchApp().use {
            openMotion("Happy dance")
            press("Gallery")
            pick(0)
            press("Download")
            // The first face comes as the first dancer; the second is picked, then made the second one.
            assertTrue(await { faces().size == 2 })
            repeat(2) { tap(faces()[1]) }
            assertTrue(await { compose.shows("1") && compose.shows("2") })
            press("Continue")
            assertTrue(await { compose.shows("Done") })
        }
        launchApp().use {
            openMotion("Big smile")
            press("Gallery")
            pick(1)
            press("Download")
            assertTrue(await { compose.shows("Place the face on the photo") })
            compose.onNodeWithContentDescription("face placeholder", useUnmergedTree = true).performTouchInput {
                swipe(center, center + Offset(-60f, -40f))
            }
            press("Continue")
            assertTrue(await { compose.shows("Done") })
        }
    }

    @Test
    fun thirdAnimationOfANonSubscriberRequestsAnAdThatEndsInNoFill() {
        launchApp().use {
            // Two animations without an ad (the default start count), then the third.
            repeat(2) {
                openMotion("Big smile")
                press("Download")
                assertTrue(await { compose.shows("Done") })
                press("Done")
                press("Exit now")
            }
            val events = (context as ReviveApplication).analyticsEvents()
            openMotion("Big smile")
            press("Download")
            assertTrue(await { compose.shows("Done") })
            synchronized(events) { assertTrue(events.containsAll(listOf("ad_request_sent", "ad_not_loaded"))) }
        }
    }

    /** Home, then the card of [title]: the carousel on that motion, with the photo picker below. */
    private fun openMotion(title: String) {
        assertTrue(await { compose.onAllNodesWithContentDescription("Home").fetchSemanticsNodes().isNotEmpty() })
        // A card's title stands after it in its row.
        assertTrue(await { compose.shows(title) })
        val label = compose.onAllNodes(hasText(title), useUnmergedTree = true).fetchSemanticsNodes().first()
        val row = label.parent!!.children
        tap(row.take(row.indexOfFirst { it.id == label.id }).last { SemanticsActions.OnClick in it.config })
        assertTrue(await { compose.shows("Download") && compose.shows(title) })
    }

    private var answered: Any? = null

    /** The system's permission dialog: it covers the activity, the user answers, the activity comes back. */
    private fun answerPermission(scenario: ActivityScenario<MainActivity>, granted: Boolean) {
        lateinit var shown: MainActivity
        scenario.onActivity { shown = it }
        // The press reaches the request through the screen's effects, a few frames later.
        assertTrue(await { shadowOf(shown).lastRequestedPermission.let { it != null && it !== answered } })
        val request = shadowOf(shown).lastRequestedPermission.also { answered = it }
        scenario.moveToState(Lifecycle.State.STARTED)
        scenario.onActivity { activity ->
            val permissions = request.requestedPermissions
            if (granted) shadowOf(context).grantPermissions(*permissions) else shadowOf(context).denyPermissions(*permissions)
            val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
            activity.onRequestPermissionsResult(request.requestCode, permissions, IntArray(permissions.size) { result })
        }
        scenario.moveToState(Lifecycle.State.RESUMED)
    }

    /** A photo put into MediaStore as a camera app does: the row, then its bytes. */
    private fun putPhoto(jpeg: ByteArray) {
        val size = android.graphics.BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size)
        val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(ImageColumns.MIME_TYPE, "image/jpeg"); put(ImageColumns.SIZE, jpeg.size.toLong()); put(ImageColumns.ORIENTATION, 0)
            put(ImageColumns.WIDTH, size.width); put(ImageColumns.HEIGHT, size.height)
        })!!
        context.contentResolver.openOutputStream(uri)!!.use { it.write(jpeg) }
    }

    /** A 400x300 JPEG of a light wall with dark figures drawn by [draw]. */
    private fun jpeg(draw: (Canvas, Paint) -> Unit): ByteArray {
        val bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(225, 225, 225)) }
        draw(Canvas(bitmap), Paint().apply { color = Color.rgb(60, 50, 40) })
        return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
    }

    /** The window is not drawn here, so buttons are pressed through their click action once they show. */
    private fun press(text: String) = pressNode(hasClickAction() and (hasText(text) or hasAnyChild(hasText(text))))

    /** The picker's photo at [index] on the page shown. */
    private fun pick(index: Int) {
        val photos = hasClickAction() and hasAnyChild(hasContentDescription("Gallery image"))
        assertTrue(await { compose.onAllNodes(photos, useUnmergedTree = true).fetchSemanticsNodes().size > index })
        compose.onAllNodes(photos, useUnmergedTree = true)[index].performSemanticsAction(SemanticsActions.OnClick)
    }

    /** The face boxes the picker draws on the uploaded photo. */
    private fun faces(): List<SemanticsNode> {
        val photo = nodes(hasContentDescription("Uploaded image")).firstOrNull()?.boundsInRoot ?: return emptyList()
        return nodes(hasClickAction()).filter { photo.contains(it.boundsInRoot.center) }
    }

    private fun nodes(matcher: SemanticsMatcher) = compose.onAllNodes(matcher, useUnmergedTree = true).fetchSemanticsNodes()

    private fun tap(node: SemanticsNode) = pressNode(SemanticsMatcher("node ${node.id}") { it.id == node.id })

    private fun pressNode(matcher: SemanticsMatcher) {
        assertTrue(await { compose.onAllNodes(matcher, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() })
        compose.onAllNodes(matcher, useUnmergedTree = true).onFirst().performSemanticsAction(SemanticsActions.OnClick)
    }

    /** [compose]'s waitFor, for as long as the stand-in's uploads, renders and downloads take (a minute at most). */
    private fun await(condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 60_000
        while (!compose.waitFor(condition) && System.currentTimeMillis() < end) Unit
        return condition()
    }
}
