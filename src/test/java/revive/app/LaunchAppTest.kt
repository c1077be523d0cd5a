/*
 * Starts the app the way a launcher would. It resolves the package's launch intent, prepares the
 * host with startHost(), launches that activity and drives the main looper so the first screen can
 * appear. It then prints that screen's Compose semantics tree through printNode and writes a PNG
 * of the window's decor view. The AppBackend class rule serves the whole class, and native
 * graphics mode makes drawToBitmap actually render the views.
 */
package revive.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.drawToBitmap
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.experimental.categories.Category
import org.robolectric.annotation.Config
import org.junit.Assert.assertNotNull
import org.junit.ClassRule
import org.junit.Test
import org.robolectric.shadows.ShadowLooper
import standin.backend.AppBackend
import java.util.concurrent.TimeUnit
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** "Start the app": launch the LAUNCHER activity of the manifest, print its first screen's semantics, screenshot it. */
@RunWith(RobolectricTestRunner::class)
@Category(RunsTheApp::class)
@Config(application = ReviveApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchAppTest {
    companion object {
        @get:ClassRule @JvmStatic
        val backend = AppBackend()
    }

    @Test
    fun launchFirstScreen() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        assertNotNull("no LAUNCHER activity in the manifest", intent)
        (context as Application).startHost()
        ActivityScenario.launch<Activity>(intent).use { scenario ->
            // Lets the splash hear back from the backend and move on to the first screen.
            repeat(40) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
                Thread.sleep(50)
            }
            scenario.onActivity { activity ->
                println("launched ${activity.javaClass.name} in ${activity.application.javaClass.name}")
                activity.rootSemantics()?.let { printNode(it, "") }
                // The output path comes from the screenshot system property (-Dscreenshot),
                // otherwise target/launch.png relative to the working directory.
                val path = System.getProperty("screenshot", "target/launch.png")
                val bitmap = activity.window.decorView.drawToBitmap()
                File(path).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("screenshot ${bitmap.width}x${bitmap.height} -> $path")
            }
        }
    }

    private fun printNode(node: SemanticsNode, indent: String) {
        val text = node.config.getOrNull(SemanticsProperties.Text)?.joinToString()
        val desc = node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString()
        val click = node.config.contains(androidx.compose.ui.semantics.SemanticsActions.OnClick)
        // Prints one line per node: its id, its bounds in the root, text and content description
        // when present, and a clickable marker. Children follow depth first, indented two more
        // spaces.
        println("$indent#${node.id} ${node.boundsInRoot} ${text?.let { "text=$it " } ?: ""}${desc?.let { "desc=$it " } ?: ""}${if (click) "[clickable]" else ""}")
        node.children.forEach { printNode(it, "$indent  ") }
    }
}
