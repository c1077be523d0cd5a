package revive.app.feature.onboarding

import android.app.Application
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import app.compose.util.requiredPermissions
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
import revive.app.ReviveApplication
import revive.app.RunsTheApp
import revive.app.activateRemoteValues
import revive.app.launchApp
import revive.app.screenViews
import revive.app.shows
import revive.app.waitFor
import standin.backend.AppBackend

/** Job 4 in the running app: the remote flag sends a first run to the feature onboarding, which ends like the onboarding. */
@RunWith(RobolectricTestRunner::class)
@Category(RunsTheApp::class)
@Config(application = ReviveApplication::class)
class FeatureOnboardingTest {
    /** The story bars animate without end, so the test drives Compose's clock. */
    @get:Rule
    val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Application>()

    companion object {
        @get:ClassRule @JvmStatic
        val backend = AppBackend()
    }

    /** The window here has no size, so buttons are pressed through their click action. */
    private fun press(text: String) = compose.onNodeWithText(text).performSemanticsAction(SemanticsActions.OnClick)

    @Test
    fun flagOpensFeatureOnboardingWhoseBarTurnsThePageAndWhoseLastSlideOpensTheCarousel() {
        // The flag as an activated remote value (nothing can be fetched here), taken back after the test.
        val activated = context.activateRemoteValues("android_new_onboarding_enabled" to "true")
        shadowOf(context).grantPermissions(*requiredPermissions.toTypedArray())
        val app = context as ReviveApplication
        val screens = app.screenViews()
        compose.mainClock.autoAdvance = false
        try {
            launchApp().use {
                assertTrue(compose.waitFor { compose.shows("Animate faces in any photo") })
                // The page's title and button lie over its video, inside the window (bounds unclipped).
                val width = compose.onRoot().fetchSemanticsNode().size.width
                for (text in listOf("Animate faces in any photo", "Next")) {
                    val node = compose.onNodeWithText(text).fetchSemanticsNode()
                    assertTrue("$text at ${node.positionInRoot}", node.positionInRoot.x >= 0 && node.positionInRoot.x + node.size.width <= width)
                }
                val shown = compose.mainClock.currentTime
                assertTrue(compose.waitFor { compose.shows("Pick a motion you like") })
                // The first bar fills in 100 ticks of 12701 / 115 ms, then turns the page by itself.
                assertTrue(compose.mainClock.currentTime - shown in 10_000..12_701)
                for (title in listOf("Choose a photo with faces", "Add your voice", "Save and share")) {
                    press("Next")
                    assertTrue(compose.waitFor { compose.shows(title) })
                }
                press("Start")
                assertTrue(compose.waitFor { synchronized(screens) { screens.lastOrNull() == "carousel_screen" } })
                assertEquals(listOf("splash_screen", "feature_onboarding_screen", "carousel_screen"), synchronized(screens) { screens.toList() })
            }
        } finally {
            activated.clear()
        }
    }
}
