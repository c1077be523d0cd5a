/*
 * Runs the whole app under Robolectric against one AppBackend shared by the class. It drives the
 * Compose UI through the helpers launchHome, press, await and count. One test sets a remote home
 * banner and follows its deep link. One records two animations and then plays, retries and deletes
 * the saved clips in the profile. One checks when the rate-app sheet appears. Tests that activate
 * remote values clear them in finally, so the next test starts from defaults.
 */
package revive.app.feature.home

import android.Manifest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import revive.app.MainActivity
import revive.app.ReviveApplication
import revive.app.RunsTheApp
import revive.app.activateRemoteValues
import revive.app.animateFromHome
import revive.app.await
import revive.app.count
import revive.app.launchHome
import revive.app.played
import revive.app.press
import revive.app.screenViews
import revive.app.sheetOpen
import standin.backend.AppBackend

/** Jobs 6, 11 and 28 in the running app: home's promo banner, the saved clips in the profile, the rate-app prompt. */
@RunWith(RobolectricTestRunner::class)
@Category(RunsTheApp::class)
@Config(application = ReviveApplication::class)
class HomeProfileJobsTest {
    companion object {
        @get:ClassRule @JvmStatic
        val backend = AppBackend()
    }

    /**
     * An empty compose rule launches no activity; launchHome starts MainActivity itself and
     * returns a scenario that use closes.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<ReviveApplication>()

    /** From home: the [card]-th motion card, a popular photo, Download, then Done on the result and leaving it. */
    private fun animate(card: Int) {
        // Each await comes before the matching press, so the press finds a node that is already
        // composed.
        compose.animateFromHome(card)
        compose.await(hasText("Done"))
        compose.press("Done")
        compose.await(hasText("Exit now"))
        compose.press("Exit now")
        compose.await(hasContentDescription("Home"))
    }

    @Test
    fun remoteBannerShowsOnHomeAndItsButtonOpensItsDeepLink() {
        // The test presses the button_text; the deeplink is the category screen it expects to
        // open. is_enabled must be true for the banner to show.
        val banner = """[{"title": "Heroes week", "button_text": "See heroes", "feature": "content",
            "background_image_url": "http://127.0.0.1:1/hero.jpg", "deeplink": "revive.app://category/192", "is_enabled": true}]"""
        // The returned values are cleared in finally, even when an assertion fails.
        val activated = app.activateRemoteValues("android_home_screen_banners" to banner)
        try {
            compose.launchHome().use {
                // Recorded screen names, read only under synchronized(screens), the same way as in
                // the other tests.
                val screens = app.screenViews()
                compose.await(hasText("Heroes week"))
                compose.press("See heroes")
                compose.await { synchronized(screens) { screens.lastOrNull() == "category_screen" } }
            }
        } finally {
            activated.clear()
        }
    }

    @Test
    fun animationsAreSavedToTheProfileNewestFirstAndPlayRetryAndDelete() {
        // Granted before launch, so the app already holds the notification permission when it
        // first checks.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        compose.launchHome().use { scenario ->
            animate(0)
            animate(1)
            compose.press(hasContentDescription("Profile"))
            val clip = hasContentDescription("Saved clips image card") and hasClickAction()
            // Two animations give two saved clips; the wait ends once both cards are composed.
            compose.await { compose.count(clip) == 2 }

            // Presses the first matching card, which is the newest clip according to the comment
            // below.
            compose.press(clip)
            compose.await(hasContentDescription("mute"))
            // It plays: the screen's player view plays the clip through.
            compose.await { played(scenario) }
            // The only kind of clickable node with a role but no text or content description: the
            // unlabelled button that opens the clip's options.
            val more = hasClickAction() and SemanticsMatcher("unlabelled") {
                SemanticsProperties.Text !in it.config && SemanticsProperties.ContentDescription !in it.config && SemanticsProperties.Role in it.config
            }
            compose.press(more)
            compose.await(hasText("Try another photo"))
            compose.press("Try another photo")
            // The carousel opens again on the clip's motion: the newest clip is the second animation's.
            compose.await(hasContentDescription("Current composition image") and hasText("Big smile", substring = true))

            // Back leaves the carousel and returns to the clip screen, which is known by its mute
            // control.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            compose.await(hasContentDescription("mute"))
            compose.press(more)
            compose.await(hasText("Delete"))
            compose.press("Delete")
            // After Delete, one card is left.
            compose.await { compose.count(clip) == 1 }
        }
    }

    @Test
    fun rateSheetShowsOnceOnHomeAfterAnAnimationAndFromTheSettingsItem() {
        // Turns the rate prompt on through remote config, then clears it in finally.
        val activated = app.activateRemoteValues("android_rate_the_app_enabled" to "true")
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        try {
            compose.launchHome().use { scenario ->
                assertTrue(!compose.sheetOpen("Rate the app"))
                animate(0)
                compose.await { compose.sheetOpen("Rate the app") }
                // A low rating thanks the user.
                compose.onAllNodesWithContentDescription("star")[1].performClick()
                compose.press("Submit")
                compose.await { compose.sheetOpen("Thank you!") }
                compose.press(hasContentDescription("close"))
                compose.await { !compose.sheetOpen("Thank you!") }

                // Shown once: not again on the next visit to home. Settings' rate item opens it.
                compose.press(hasContentDescription("Profile"))
                compose.await(hasContentDescription("Saved clips image card"))
                // Back from the profile to home; "Happy dance" shows that home is composed before
                // the check that the sheet stays closed.
                scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
                compose.await(hasText("Happy dance"))
                assertTrue(!compose.sheetOpen("Rate the app"))
                compose.press(hasContentDescription("Profile"))
                compose.await(hasContentDescription("settings"))
                compose.press(hasContentDescription("settings"))
                compose.await(hasText("Clear my data"))
                // The clickable matcher picks the settings item and not some other node with the
                // same text.
                compose.press(hasText("Rate the app") and hasClickAction())
                compose.await { compose.sheetOpen("Submit") }
                // A high rating leaves the app.
                compose.onAllNodesWithContentDescription("star")[4].performClick()
                compose.press("Submit")
                // A high rating finishes MainActivity, so the test waits on finishing.
                compose.await { finishing(scenario) }
            }
        } finally {
            activated.clear()
        }
    }

    /**
     * Reads isFinishing inside onActivity, which runs on the activity's thread, and copies it out
     * through a local.
     */
    private fun finishing(scenario: ActivityScenario<MainActivity>): Boolean {
        var finishing = false
        scenario.onActivity { finishing = it.isFinishing }
        return finishing
    }
}
