package revive.app.feature.category

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performScrollToIndex
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.nio.file.Files
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import revive.app.ReviveApplication
import revive.app.RunsTheApp
import revive.app.await
import revive.app.count
import revive.app.launchHome
import revive.app.press
import revive.app.screenViews
import revive.app.shows
import standin.backend.AppBackend

/** Job 7 in the running app: a category's grid grows page by page as it is scrolled, and a motion of a later page opens the carousel. */
@RunWith(RobolectricTestRunner::class)
@Category(RunsTheApp::class)
@Config(application = ReviveApplication::class)
class CategoryPagingTest {
    companion object {
        /** The stand-in's catalogue with 30 more motions in "Trending now" (35 in all): copies of its first motion, each with a video id of its own (the app keys motions by video id). */
        private val catalogue: File = Files.createTempDirectory("catalogue").toFile().also { dir ->
            File("stubs/backend/media").copyRecursively(File(dir, "media"))
            val json = JSONObject(File("stubs/backend/catalogue.json").readText())
            val motions = json.getJSONArray("motions")
            val trending = json.getJSONArray("collections").getJSONObject(0).getJSONArray("items")
            for (n in 6..35) {
                motions.put(JSONObject(motions.getJSONObject(0).toString()).put("id", 1000 + n).put("video_id", "vid-$n").put("title", "Motion $n").put("subtitle", "Motion $n"))
                trending.put("motion:${1000 + n}")
            }
            File(dir, "catalogue.json").writeText(json.toString())
        }

        @get:ClassRule @JvmStatic
        val backend = AppBackend(catalogue)

        @AfterClass @JvmStatic
        fun removeCatalogue() { catalogue.deleteRecursively() }
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    /** The category's grid (its only list that scrolls up and down). */
    private val grid = SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange) and hasScrollToIndexAction()

    /** Whether the grid can be scrolled to its [index]-th item, i.e. holds that many items. */
    private fun holds(index: Int) = runCatching { compose.onNode(grid).performScrollToIndex(index) }.isSuccess

    @Test
    fun scrollingToTheEndShowsTheNextPagesAndAMotionOfTheLastPageOpensTheCarousel() {
        val screens = ApplicationProvider.getApplicationContext<ReviveApplication>().screenViews()
        compose.launchHome().use {
            compose.press("See all")
            compose.await { holds(9) }
            // The last items composed ask for the next page: 20 more, then the last 5.
            compose.await { holds(29) }
            compose.await { holds(34) }
            compose.await { compose.shows("Motion 35") }

            // The last card composed is the last motion's.
            val card = hasContentDescription("Default player placeholder image") and hasClickAction()
            compose.press(card, compose.count(card) - 1)
            compose.await { synchronized(screens) { screens.lastOrNull() == "carousel_screen" } }
            compose.await { compose.shows("Motion 35") }
        }
    }
}
