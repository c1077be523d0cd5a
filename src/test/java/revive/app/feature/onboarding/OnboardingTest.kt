package revive.app.feature.onboarding

import android.app.Application
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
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
import revive.app.analyticsEvents
import revive.app.launchApp
import revive.app.screenViews
import revive.app.shows
import revive.app.waitFor
import standin.backend.AppBackend

/** Job 3 in the running app, and the paywall it ends on (job 20), with billing answered by the Play Store stand-in. */
@RunWith(RobolectricTestRunner::class)
@Category(RunsTheApp::class)
@Config(application = ReviveApplication::class)
class OnboardingTest {
    /** The onboarding's background video keeps Compose busy, so the test drives Compose's clock. */
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>() as ReviveApplication

    companion object {
        @get:ClassRule @JvmStatic
        val backend = AppBackend()
    }

    /** The window here has no size, so buttons are pressed through their click action. */
    private fun press(text: String) = compose.onNodeWithText(text).performSemanticsAction(SemanticsActions.OnClick)

    private fun skip() {
        assertTrue(compose.waitFor { compose.shows("Skip") })
        press("Skip")
        assertTrue(compose.waitFor { compose.shows("Skip the introduction?") })
    }

    @Test
    fun skipDialogsExitGoesOnToTheCarousel() {
        shadowOf(app).grantPermissions(*requiredPermissions.toTypedArray())
        val screens = app.screenViews()
        compose.mainClock.autoAdvance = false
        launchApp().use {
            skip()
            press("Exit")
            assertTrue(compose.waitFor { synchronized(screens) { screens.lastOrNull() == "carousel_screen" } })
        }
    }

    @Test
    fun skipDialogsCancelEndsOnHomeUnderThePaywallWhosePurchaseEndsUnpaid() {
        // Screen names, and what billing reports: one capture, as the app has one analytics connection.
        val events = app.analyticsEvents { name, properties ->
            if (name == "screen_view") properties.getString("screen_name") else properties.optString("dev_message").ifEmpty { name }
        }
        fun screens() = synchronized(events) { events.filter { it.endsWith("_screen") } }
        compose.mainClock.autoAdvance = false
        launchApp().use { scenario ->
            skip()
            press("Cancel")
            assertTrue(compose.waitFor { compose.shows("\$1.99 Weekly") && compose.shows("\$27.99 Lifetime") })
            assertEquals(listOf("home_screen", "subscription_screen"), screens().takeLast(2))

            press("Continue")
            // Nothing can be paid here: the store ends the flow unpaid, and the paywall stays.
            val ended = compose.waitFor { synchronized(events) { "Purchase flow has been canceled by user" in events } }
            assertTrue(synchronized(events) { events.toString() }, ended)
            assertEquals("subscription_screen", screens().last())
            assertTrue(compose.shows("Continue"))

            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            assertTrue(compose.waitFor { screens().last() == "home_screen" })
        }
    }
}
