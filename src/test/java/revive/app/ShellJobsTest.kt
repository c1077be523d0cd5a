package revive.app

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import com.facebook.flipper.core.FlipperArray
import com.facebook.flipper.core.FlipperConnection
import com.facebook.flipper.core.FlipperObject
import com.facebook.flipper.core.FlipperReceiver
import looper.idleUntil
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetwork
import standin.backend.AppBackend

/** Jobs 25, 29 and 30 in the running app, past the splash and the onboarding, on home. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ReviveApplication::class)
class ShellJobsTest {
    companion object {
        @get:ClassRule @JvmStatic
        val backend = AppBackend()
    }

    /** Home animates without end, so the test drives Compose's clock. */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun launchHome(): ActivityScenario<MainActivity> {
        context.getSharedPreferences("revive_prefs", 0).edit().putBoolean("is_onboarding_finished", true).commit()
        compose.mainClock.autoAdvance = false
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        assertTrue("home did not open", waitFor { compose.onAllNodesWithContentDescription("Home").fetchSemanticsNodes().isNotEmpty() })
        return scenario
    }

    private fun waitFor(condition: () -> Boolean): Boolean {
        idleUntil { compose.mainClock.advanceTimeBy(100); condition() }
        return condition()
    }

    private fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun deepLinkToRunningAppOpensCategoryAndItsScreenViewReachesAnalytics() {
        launchHome().use { scenario ->
            val screens = mutableListOf<String>()
            val plugin = (context as ReviveApplication).component.subscriptionClientProvider.get()
            plugin.onConnect(object : FlipperConnection {
                override fun send(method: String, params: FlipperObject) {
                    val properties = JSONObject(params.getString("properties"))
                    if (params.getString("name") == "screen_view") synchronized(screens) { screens += properties.getString("screen_name") }
                }
                override fun send(method: String, params: FlipperArray) = Unit
                override fun send(method: String, params: String) = Unit
                override fun reportErrorWithMetadata(reason: String, stackTrace: String) = Unit
                override fun reportError(throwable: Throwable) = Unit
                override fun receive(method: String, receiver: FlipperReceiver) = Unit
            })
            scenario.onActivity {
                InstrumentationRegistry.getInstrumentation()
                    .callActivityOnNewIntent(it, Intent(Intent.ACTION_VIEW, Uri.parse("revive.app://category/192")))
            }
            assertTrue(waitFor { synchronized(screens) { screens.lastOrNull() == "category_screen" } })
        }
    }

    @Test
    fun noInternetSnackbarFollowsConnectivity() {
        launchHome().use {
            val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
            val manager = shadowOf(connectivity)
            val network = ShadowNetwork.newInstance(1)
            val online = connectivity.activeNetworkInfo
            val message = context.getString(R.string.text_no_internet_connection)

            manager.setActiveNetworkInfo(null)
            manager.networkCallbacks.forEach { it.onLost(network) }
            assertTrue(waitFor { shows(message) })

            manager.setActiveNetworkInfo(online)
            manager.networkCallbacks.forEach { it.onAvailable(network) }
            assertTrue(waitFor { !shows(message) })
        }
    }
}
