package revive.app.feature.home

import android.Manifest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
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
import revive.app.launchHome
import revive.app.played
import revive.app.screenViews
import revive.app.waitFor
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

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<ReviveApplication>()

    /** The window here has no size, so buttons are pressed through their click action. */
    private fun press(text: String) = compose.onAllNodesWithText(text).onFirst().performSemanticsAction(SemanticsActions.OnClick)
    private fun press(matcher: SemanticsMatcher, index: Int = 0) = compose.onAllNodes(matcher)[index].performSemanticsAction(SemanticsActions.OnClick)
    private fun count(matcher: SemanticsMatcher) = compose.onAllNodes(matcher).fetchSemanticsNodes().size
    /** Waits longer than one [waitFor]: the app's threads are slow on a busy machine. */
    private fun await(condition: () -> Boolean) = assertTrue((1..4).any { compose.waitFor(condition) })
    private fun await(matcher: SemanticsMatcher) = await { count(matcher) > 0 }

    /** A bottom sheet showing [text] is open (a hidden one stays composed, below the window). */
    private fun sheetOpen(text: String) = count(SemanticsMatcher.keyIsDefined(SemanticsActions.Dismiss) and hasAnyDescendant(hasText(text))) > 0

    /** From home: the [card]-th motion card, a popular photo, Download, then Done on the result and leaving it. */
    private fun animate(card: Int) {
        await(hasText("Happy dance"))
        press(hasContentDescription("Default player placeholder image") and hasClickAction(), card)
        await(hasText("Popular"))
        press("Popular")
        await(hasContentDescription("Gallery image"))
        press(hasContentDescription("Gallery image"))
        press("Download")
        await(hasText("Done"))
        press("Done")
        await(hasText("Exit now"))
        press("Exit now")
        await(hasContentDescription("Home"))
    }

    @Test
    fun remoteBannerShowsOnHomeAndItsButtonOpensItsDeepLink() {
        val banner = """[{"title": "Heroes week", "button_text": "See heroes", "feature": "content",
            "background_image_url": "http://127.0.0.1:1/hero.jpg", "deeplink": "revive.app://category/192", "is_enabled": true}]"""
        val activated = app.activateRemoteValues("android_home_screen_banners" to banner)
        try {
            compose.launchHome().use {
                val screens = app.screenViews()
                await(hasText("Heroes week"))
                press("See heroes")
                await { synchronized(screens) { screens.lastOrNull() == "category_screen" } }
            }
        } finally {
            activated.clear()
        }
    }

    @Test
    fun animationsAreSavedToTheProfileNewestFirstAndPlayRetryAndDelete() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        compose.launchHome().use { scenario ->
            animate(0)
            animate(1)
            press(hasContentDescription("Profile"))
            val clip = hasContentDescription("Saved clips image card") and hasClickAction()
            await { count(clip) == 2 }

            press(clip)
            await(hasContentDescription("mute"))
            // It plays: the screen's player view plays the clip through.
            await { played(scenario) }
            val more = hasClickAction() and SemanticsMatcher("unlabelled") {
                SemanticsProperties.Text !in it.config && SemanticsProperties.ContentDescription !in it.config && SemanticsProperties.Role in it.config
            }
            press(more)
            await(hasText("Try another photo"))
            press("Try another photo")
            // The carousel opens again on the clip's motion: the newest clip is the second animation's.
            await(hasContentDescription("Current composition image") and hasText("Big smile", substring = true))

            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            await(hasContentDescription("mute"))
            press(more)
            await(hasText("Delete"))
            press("Delete")
            await { count(clip) == 1 }
        }
    }

    @Test
    fun rateSheetShowsOnceOnHomeAfterAnAnimationAndFromTheSettingsItem() {
        val activated = app.activateRemoteValues("android_rate_the_app_enabled" to "true")
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        try {
            compose.launchHome().use { scenario ->
                assertTrue(!sheetOpen("Rate the app"))
                animate(0)
                await { sheetOpen("Rate the app") }
                // A low rating thanks the user.
                compose.onAllNodesWithContentDescription("star")[1].performClick()
                press("Submit")
                await { sheetOpen("Thank you!") }
                press(hasContentDescription("close"))
                await { !sheetOpen("Thank you!") }

                // Shown once: not again on the next visit to home. Settings' rate item opens it.
                press(hasContentDescription("Profile"))
                await(hasContentDescription("Saved clips image card"))
                scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
                await(hasText("Happy dance"))
                assertTrue(!sheetOpen("Rate the app"))
                press(hasContentDescription("Profile"))
                await(hasContentDescription("settings"))
                press(hasContentDescription("settings"))
                await(hasText("Clear my data"))
                press(hasText("Rate the app") and hasClickAction())
                await { sheetOpen("Submit") }
                // A high rating leaves the app.
                compose.onAllNodesWithContentDescription("star")[4].performClick()
                press("Submit")
                await { finishing(scenario) }
            }
        } finally {
            activated.clear()
        }
    }

    private fun finishing(scenario: ActivityScenario<MainActivity>): Boolean {
        var finishing = false
        scenario.onActivity { finishing = it.isFinishing }
        return finishing
    }
}
