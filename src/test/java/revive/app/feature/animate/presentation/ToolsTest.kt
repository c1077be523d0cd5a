package revive.app.feature.animate.presentation

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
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
import org.robolectric.annotation.Config
import revive.app.MainActivity
import revive.app.ReviveApplication
import revive.app.RunsTheApp
import revive.app.activateRemoteValues
import revive.app.launchHome
import revive.app.playerOf
import revive.app.shows
import revive.app.waitFor
import standin.backend.AppBackend

/**
 * Job 18 in the running app: the tools under a fresh result, the intro catalogue the app refreshes
 * at its start, an intro merged by the backend stand-in into the result shown, and the paywall once
 * the free tries are used.
 */
@RunWith(RobolectricTestRunner::class)
@Category(RunsTheApp::class)
@Config(application = ReviveApplication::class)
class ToolsTest {
    companion object {
        @get:ClassRule @JvmStatic
        val backend = AppBackend()
    }

    /** Home and the processing screens animate without end, so the test drives Compose's clock. */
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<ReviveApplication>()
    /** The row of tool cards under a result. */
    private val tools = hasAnyChild(hasContentDescription("Animate tool background"))

    @Test
    fun introAddedToAResultIsMergedByTheBackendIntoTheVideoShown() {
        val activated = app.activateRemoteValues("android_add_intro_enabled" to "true")
        try {
            compose.launchHome().use { scenario ->
                press(hasContentDescription("Default player placeholder image") and hasClickAction(), 1)
                press(hasText("Popular") and hasClickAction())
                press(hasContentDescription("Gallery image"))
                press(hasText("Download") and hasClickAction())
                await(hasText("Done"))
                await { duration(scenario) > 0 }
                val animation = duration(scenario)
                scrollTo(hasText("Add intro"), tools)
                press(hasText("Add intro") and hasClickAction())
                // The intro catalogue the app refreshed at its start.
                await(hasText("Birthday"))
                assertTrue(compose.shows("Holidays"))
                press(hasClickAction() and hasAnyChild(hasContentDescription("play")))
                press(hasText("Select") and hasClickAction())
                // A new result: the intro and the animation, merged by the stand-in.
                await { duration(scenario) > animation }
                scrollTo(hasText("Replace intro"), tools)
            }
        } finally {
            activated.clear()
        }
    }

    @Test
    fun greetingMadeAfterTheFreeIntroTriesOpensThePaywall() {
        val activated = app.activateRemoteValues("android_add_intro_free_tries_count" to "1")
        try {
            compose.launchHome().use {
                // The free try: a greeting shown as a result; the next one ends on the paywall.
                makeGreeting()
                press(hasText("Done") and hasClickAction())
                press(hasText("Exit now") and hasClickAction())
                makeGreeting()
                await(hasText("\$1.99 Weekly"))
            }
        } finally {
            activated.clear()
        }
    }

    /** From home, Greetings' first card (a birthday intro before a motion) with a popular photo. */
    private fun makeGreeting() {
        val greeting = hasClickAction() and hasAnyChild(hasContentDescription("turn on the sound") or hasContentDescription("mute"))
        scrollTo(greeting, SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
        press(greeting)
        press(hasText("Popular") and hasClickAction())
        press(hasContentDescription("Gallery image"))
        press(hasText("Download") and hasClickAction())
    }

    /** Scrolls the lazy list matching [list] item by item, as a user swipes, until [node] shows. */
    private fun scrollTo(node: SemanticsMatcher, list: SemanticsMatcher) {
        await(hasScrollToIndexAction() and list)
        for (index in 1..8) {
            if (compose.onAllNodes(node).fetchSemanticsNodes().isNotEmpty()) return
            compose.onNode(hasScrollToIndexAction() and list).performSemanticsAction(SemanticsActions.ScrollToIndex) { it(index) }
            compose.waitFor { compose.onAllNodes(node).fetchSemanticsNodes().isNotEmpty() }
        }
        await(node)
    }

    /** The window here has no size, so buttons are pressed through their click action once they show. */
    private fun press(matcher: SemanticsMatcher, index: Int = 0) {
        await { compose.onAllNodes(matcher).fetchSemanticsNodes().size > index }
        compose.onAllNodes(matcher)[index].performSemanticsAction(SemanticsActions.OnClick)
    }

    private fun await(matcher: SemanticsMatcher) = await { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }

    /** Waits as long as the stand-in's uploads, renders and merges take (a minute at most). */
    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!compose.waitFor(condition) && System.currentTimeMillis() < end) Unit
        assertTrue(condition())
    }

    /** The length in ms of the video the screen's player has loaded, 0 while it has none. */
    private fun duration(scenario: ActivityScenario<MainActivity>): Long {
        var duration = 0L
        scenario.onActivity { activity -> playerOf(activity.window.decorView)?.player?.let { duration = maxOf(it.duration, 0L) } }
        return duration
    }
}
