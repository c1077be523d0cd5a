package revive.app

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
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
        val scenario = launchApp()
        assertTrue("home did not open", compose.waitFor { compose.onAllNodesWithContentDescription("Home").fetchSemanticsNodes().isNotEmpty() })
        return scenario
    }

    @Test
    fun deepLinkToRunningAppOpensCategoryAndItsScreenViewReachesAnalytics() {
        launchHome().use { scenario ->
            val screens = (context as ReviveApplication).screenViews()
            scenario.onActivity {
                InstrumentationRegistry.getInstrumentation()
                    .callActivityOnNewIntent(it, Intent(Intent.ACTION_VIEW, Uri.parse("revive.app://category/192")))
            }
            assertTrue(compose.waitFor { synchronized(screens) { screens.lastOrNull() == "category_screen" } })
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
            assertTrue(compose.waitFor { compose.shows(message) })

            manager.setActiveNetworkInfo(online)
            manager.networkCallbacks.forEach { it.onAvailable(network) }
            assertTrue(compose.waitFor { !compose.shows(message) })
        }
    }
}
