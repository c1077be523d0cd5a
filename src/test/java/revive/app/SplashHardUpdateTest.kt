package revive.app

import androidx.test.core.app.ActivityScenario
import grpcchannel.GrpcChannelFactory
import java.io.File
import java.nio.file.Files
import org.robolectric.annotation.Config
import org.junit.AfterClass
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import standin.backend.BackendServer

/** Jobs 1 and 2: from the launcher, the splash asks the backend and an unsupported version ends on the hard update screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ReviveApplication::class)
class SplashHardUpdateTest {
    companion object {
    private lateinit var backend: BackendServer

    /** Before the app starts, which reads the port when it builds its gRPC channel. */
    @BeforeClass @JvmStatic
    fun start() {
        val dir = Files.createTempDirectory("catalogue").toFile()
        File(dir, "catalogue.json").writeText("""{"min_version": "999.0.0", "latest_version": "999.0.0"}""")
        backend = BackendServer(dir).start()
        System.setProperty(GrpcChannelFactory.PORT_PROPERTY, backend.port.toString())
    }

    @AfterClass @JvmStatic
    fun stop() {
        backend.stop()
        System.clearProperty(GrpcChannelFactory.PORT_PROPERTY)
    }
    }

    @Test
    fun unsupportedVersionOpensHardUpdate() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            var shown = false
            repeat(100) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
                Thread.sleep(50)
                scenario.onActivity { shown = it.showsText(it.getString(R.string.apprating_hard_update_title)) }
                if (shown) return@use
            }
            assertTrue("the hard update screen did not open", shown)
        }
    }

    private fun Activity.showsText(text: String): Boolean {
        val root = composeRoot(window.decorView) ?: return false
        return root.semanticsOwner.unmergedRootSemanticsNode.contains(text)
    }

    private fun SemanticsNode.contains(text: String): Boolean =
        config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true || children.any { it.contains(text) }

    private fun composeRoot(v: View): ViewRootForTest? {
        if (v is ViewRootForTest) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) composeRoot(v.getChildAt(i))?.let { return it }
        return null
    }
}
