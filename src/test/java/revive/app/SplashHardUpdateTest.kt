/*
 * Launches the app under Robolectric and waits until the running activity's Compose semantics tree
 * shows the hard update title text. The companion's class rule builds the backend over a temporary
 * directory holding the catalogue file before any test starts. The test then checks the screen
 * repeatedly until the text appears or the attempts run out.
 */
package revive.app

import java.io.File
import java.nio.file.Files
import org.junit.experimental.categories.Category
import org.robolectric.annotation.Config
import android.app.Activity
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import standin.backend.AppBackend

/** Jobs 1 and 2: from the launcher, the splash asks the backend and an unsupported version ends on the hard update screen. */
@RunWith(RobolectricTestRunner::class)
@Category(RunsTheApp::class)
@Config(application = ReviveApplication::class)
class SplashHardUpdateTest {
    companion object {
        /** A catalogue whose lowest supported version is above the app's. */
        @get:ClassRule @JvmStatic
        val backend = AppBackend(Files.createTempDirectory("catalogue").toFile().also {
            File(it, "catalogue.json").writeText("""{"min_version": "999.0.0", "latest_version": "999.0.0"}""")
        })
    }

    @Test
    fun unsupportedVersionOpensHardUpdate() {
        launchApp().use { scenario ->
            var shown = false
            // Makes at most 100 attempts. Each attempt runs the main looper through 100 ms of
            // scheduled work and sleeps 50 ms of real time so work off the main thread can post
            // back, which adds up to about 10 s of looper time.
            repeat(100) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
                Thread.sleep(50)
                // onActivity runs the check on the main thread against the scenario's current
                // activity. The expected title comes from resources rather than a literal.
                scenario.onActivity { shown = it.showsText(it.getString(R.string.apprating_hard_update_title)) }
                // On success, return@use leaves the use block early, and use still closes the
                // scenario.
                if (shown) return@use
            }
            assertTrue("the hard update screen did not open", shown)
        }
    }

    /**
     * A null root from rootSemantics counts as not shown.
     */
    private fun Activity.showsText(text: String) = rootSemantics()?.contains(text) == true

    /**
     * Depth-first search: a node matches when its Text property holds an entry exactly equal to
     * text. Otherwise every child is searched, and nodes without Text only pass the search down.
     */
    private fun SemanticsNode.contains(text: String): Boolean =
        config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true || children.any { it.contains(text) }
}

