/*
 * Runs the whole app under Robolectric, with the AppBackend server started once for the class, and
 * drives it as a user would. The tests cover deep links, a recreation, paywall links with a remote
 * config, lost and regained connectivity, a trip to the background, and repeated returns home.
 * Progress is read from the screen_view events the app sends to analytics and from what the
 * Compose tree shows. waitFor polls both while the test moves Compose's clock and the main looper.
 * Tests that activate Remote Config values clear the returned store in finally, so the values do
 * not reach the next test.
 */
package revive.app

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Parcel
import androidx.lifecycle.Lifecycle
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import androidx.work.WorkManager
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetwork
import java.util.concurrent.TimeUnit
import standin.backend.AppBackend
import standin.playstore.PlayBillingService

/** Jobs 25, 29 and 30 in the running app, past the splash and the onboarding, on home. */
@RunWith(RobolectricTestRunner::class)
@Category(RunsTheApp::class)
@Config(application = ReviveApplication::class)
class ShellJobsTest {
    companion object {
        @get:ClassRule @JvmStatic
        val backend = AppBackend()
    }

    /** Home animates without end, so the test drives Compose's clock. */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * This is the application object that launchHome and launchApp start. It is cast to
     * ReviveApplication wherever analytics events are read.
     */
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun deepLinkToRunningAppOpensCategoryAndItsScreenViewReachesAnalytics() {
        compose.launchHome().use { scenario ->
            val screens = (context as ReviveApplication).screenViews()
            scenario.onActivity {
                // Delivers the link to the activity that is already running, through onNewIntent,
                // rather than starting a new one.
                InstrumentationRegistry.getInstrumentation()
                    .callActivityOnNewIntent(it, Intent(Intent.ACTION_VIEW, Uri.parse("revive.app://category/192")))
            }
            assertTrue(compose.waitFor { synchronized(screens) { screens.lastOrNull() == "category_screen" } })
        }
    }

    /** A link the app starts with is followed once: after a recreation (a rotation) back leads home, not to a second copy. */
    @Test
    fun startLinkIsFollowedOnceAcrossARecreation() {
        // Marks the onboarding as finished, as launchHome does, because this test launches through
        // launchApp directly.
        context.getSharedPreferences("revive_prefs", 0).edit().putBoolean("is_onboarding_finished", true).commit()
        val screens = (context as ReviveApplication).screenViews()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("revive.app://category/192"), context, MainActivity::class.java)
        launchApp(intent).use { scenario ->
            assertTrue(compose.waitFor { synchronized(screens) { screens.lastOrNull() == "category_screen" } })
            // recreate() destroys the activity and rebuilds it from its saved state. If the start
            // link were followed again, back would lead to a second category screen instead of
            // home.
            scenario.recreate()
            compose.waitForIdle()
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            assertTrue(compose.waitFor { synchronized(screens) { screens.lastOrNull() == "home_screen" } })
        }
    }

    /** A paywall link opens the paywall, with the config the link names (a remote value) or the default one. */
    @Test
    fun paywallLinkOpensThePaywallWithTheNamedConfigOrTheDefault() {
        val sale = """{"background_url": null, "screen_name": "spring_sale", "title": "Spring sale", "subtitle": "No ads",
            "preselected_subscription_id": "revive.sub.pro.1w_wotrial_1.99",
            "subscriptions": [{"id": "revive.sub.pro.1w_wotrial_1.99", "title": "Weekly", "subtitle": "", "button_title": "Continue", "is_best_value": false,
            "discount_percents": 30}]}"""
        val activated = context.activateRemoteValues("spring_sale" to sale)
        context.getSharedPreferences("revive_prefs", 0).edit().putBoolean("is_onboarding_finished", true).commit()
        compose.mainClock.autoAdvance = false
        try {
            // There are two launches. With no query, the default config shows $27.99 and the
            // default headline. With config_name=spring_sale, the named config shows $1.99 and its
            // own title.
            for ((link, shown) in listOf("" to "\$27.99", "?config_name=spring_sale" to "\$1.99")) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("revive.app://feature/paywall$link"), context, MainActivity::class.java)
                launchApp(intent).use {
                    assertTrue(compose.waitFor { compose.shows(shown) })
                    assertTrue(compose.shows(if (link.isEmpty()) "Subscribe to get unlimited experience" else "Spring sale"))
                    // The named config's 30% discount strikes through the price before it: 1.99 / 0.7.
                    if (link.isNotEmpty()) assertTrue(compose.shows("USD 2.84"))
                }
            }
        } finally {
            activated.clear()
        }
    }

    @Test
    fun noInternetSnackbarFollowsConnectivity() {
        compose.launchHome().use {
            val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
            val manager = shadowOf(connectivity)
            // The network object is only passed to the registered callbacks. Clearing the active
            // network info and calling onLost plays the connection dropping, and restoring the
            // saved info and calling onAvailable plays it returning.
            val network = ShadowNetwork.newInstance(1)
            // The online network info is saved before it is cleared, so the very same info can be
            // restored afterwards.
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

    /** Job 21: each return to the foreground asks the store for the purchases again. */
    @Test
    fun returnToTheForegroundRechecksPurchases() {
        var purchaseQueries = 0
        val store = object : PlayBillingService() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
                // Calls with transaction code 11 are counted under the store's own lock, which is
                // the lock the test reads under. Every call still goes on to the base
                // implementation.
                if (code == 11) synchronized(this) { purchaseQueries++ }
                return super.onTransact(code, data, reply, flags)
            }
        }
        compose.launchHome(store).use { scenario ->
            scenario.moveToState(Lifecycle.State.CREATED)
            // The process lifecycle reports the app stopped a moment after its last activity stops.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            Thread.sleep(500)
            // This count includes the queries made during the start. After the resume, at least
            // one more must arrive.
            val inBackground = synchronized(store) { purchaseQueries }
            assertTrue(inBackground > 0)
            scenario.moveToState(Lifecycle.State.RESUMED)
            assertTrue(compose.waitFor { synchronized(store) { purchaseQueries } > inBackground })
        }
    }

    /**
     * Job 24: on the fifth entry home offers notifications in a sheet; once the user allows them,
     * the notify-me banner (a remote value) schedules the new-content worker.
     */
    @Test
    fun fifthEntryOffersNotificationsAndTheNotifyMeBannerSchedulesTheWorker() {
        // The remote value is a JSON list with one banner whose feature is "notification". This
        // banner provides the Notify me button the test presses later.
        val banner = """[{"title":"New motions on Friday","button_text":"Notify me","feature":"notification","is_enabled":true}]"""
        val activated = context.activateRemoteValues("android_home_screen_banners" to banner)
        try {
            compose.launchHome().use { scenario ->
                // The start was the first entry; the fifth comes back from search for the fourth time.
                val screens = (context as ReviveApplication).screenViews()
                // The test makes four round trips from home to search and back. The start counts
                // as the first entry, so the last return is the fifth, and the offer must not
                // appear before it.
                repeat(4) {
                    assertFalse(compose.shows("Allow Notifications"))
                    compose.onAllNodesWithContentDescription("Search").onFirst().performSemanticsAction(SemanticsActions.OnClick)
                    assertTrue(compose.waitFor { synchronized(screens) { screens.lastOrNull() == "search_screen" } })
                    scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
                    assertTrue(compose.waitFor { synchronized(screens) { screens.lastOrNull() == "home_screen" } })
                }
                assertTrue(compose.waitFor { compose.shows("Allow Notifications") })
                compose.onNodeWithText("Allow Notifications").performSemanticsAction(SemanticsActions.OnClick)
                // The system asks; the user allows.
                var request: ShadowActivity.PermissionsRequest? = null
                // onActivity runs on the main thread, so the recorded request is copied out
                // through a captured variable. waitFor keeps the clock moving until a request
                // exists.
                assertTrue(compose.waitFor { scenario.onActivity { request = shadowOf(it).lastRequestedPermission }; request != null })
                // Granting in the application's shadow and then calling onRequestPermissionsResult
                // by hand plays both halves of the system dialog.
                shadowOf(context as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
                scenario.onActivity { it.onRequestPermissionsResult(request!!.requestCode, request!!.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED)) }

                assertTrue(compose.waitFor { compose.shows("Notify me") })
                compose.onNodeWithText("Notify me").performSemanticsAction(SemanticsActions.OnClick)
                val work = WorkManager.getInstance(context)
                // The test passes once WorkManager holds any work tagged one_time_new_content.
                // get() blocks until the query's future completes.
                assertTrue(compose.waitFor { work.getWorkInfosByTag("one_time_new_content").get().isNotEmpty() })
            }
        } finally {
            activated.clear()
        }
    }
}
