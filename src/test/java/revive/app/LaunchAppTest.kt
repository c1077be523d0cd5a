package revive.app

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.drawToBitmap
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.robolectric.annotation.Config
import org.junit.Assert.assertNotNull
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.robolectric.shadows.ShadowLooper
import grpcchannel.GrpcChannelFactory
import standin.backend.BackendServer
import java.util.concurrent.TimeUnit
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** "Start the app": launch the LAUNCHER activity of the manifest, print its first screen's semantics, screenshot it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ReviveApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchAppTest {
    companion object {
        private lateinit var backend: BackendServer

        /** The backend stand-in with its own catalogue, on the port the app's setting names, before the app starts. */
        @BeforeClass @JvmStatic
        fun startBackend() {
            backend = BackendServer().start()
            System.setProperty(GrpcChannelFactory.PORT_PROPERTY, backend.port.toString())
        }

        @AfterClass @JvmStatic
        fun stopBackend() {
            backend.stop()
            System.clearProperty(GrpcChannelFactory.PORT_PROPERTY)
        }
    }

    @Test
    fun launchFirstScreen() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        assertNotNull("no LAUNCHER activity in the manifest", intent)
        ActivityScenario.launch<Activity>(intent).use { scenario ->
            // Lets the splash hear back from the backend and move on to the first screen.
            repeat(40) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
                Thread.sleep(50)
            }
            scenario.onActivity { activity ->
                println("launched ${activity.javaClass.name} in ${activity.application.javaClass.name}")
                val root = findComposeRoot(activity.window.decorView)
                if (root != null) printNode(root.semanticsOwner.unmergedRootSemanticsNode, "")
                val path = System.getProperty("screenshot", "target/launch.png")
                val bitmap = activity.window.decorView.drawToBitmap()
                File(path).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("screenshot ${bitmap.width}x${bitmap.height} -> $path")
            }
        }
    }

    private fun findComposeRoot(v: View): ViewRootForTest? {
        if (v is ViewRootForTest) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) findComposeRoot(v.getChildAt(i))?.let { return it }
        return null
    }

    private fun printNode(node: SemanticsNode, indent: String) {
        val text = node.config.getOrNull(SemanticsProperties.Text)?.joinToString()
        val desc = node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString()
        val click = node.config.contains(androidx.compose.ui.semantics.SemanticsActions.OnClick)
        println("$indent#${node.id} ${node.boundsInRoot} ${text?.let { "text=$it " } ?: ""}${desc?.let { "desc=$it " } ?: ""}${if (click) "[clickable]" else ""}")
        node.children.forEach { printNode(it, "$indent  ") }
    }
}
