package revive.app

import com.facebook.flipper.core.FlipperArray
import com.facebook.flipper.core.FlipperConnection
import com.facebook.flipper.core.FlipperObject
import com.facebook.flipper.core.FlipperReceiver
import android.app.Application
import android.content.Context
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performSemanticsAction
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.internal.ConfigCacheClient
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigStorageClient
import java.util.concurrent.Executors
import looper.idleUntil
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import standin.playstore.PlayBillingService

/** Test-only: the screen names the running app reports to analytics from now on (read under its lock). */
internal fun ReviveApplication.screenViews(): MutableList<String> =
    analyticsEvents { name, properties -> if (name == "screen_view") properties.getString("screen_name") else null }

/** Test-only: what [pick] takes of each analytics event (name, properties) the running app sends from now on (read under its lock). */
internal fun ReviveApplication.analyticsEvents(pick: (String, JSONObject) -> String? = { name, _ -> name }): MutableList<String> {
    val events = mutableListOf<String>()
    component.subscriptionClientProvider.get().onConnect(object : FlipperConnection {
        override fun send(method: String, params: FlipperObject) {
            pick(params.getString("name"), JSONObject(params.getString("properties")))?.let { synchronized(events) { events += it } }
        }
        override fun send(method: String, params: FlipperArray) = Unit
        override fun send(method: String, params: String) = Unit
        override fun reportErrorWithMetadata(reason: String, stackTrace: String) = Unit
        override fun reportError(throwable: Throwable) = Unit
        override fun receive(method: String, receiver: FlipperReceiver) = Unit
    })
    return events
}

/** Test-only: moves Compose's clock and the main looper 100 ms at a time until [condition] holds; returns it. */
internal fun ComposeTestRule.waitFor(condition: () -> Boolean): Boolean {
    idleUntil { mainClock.advanceTimeBy(100); condition() }
    return condition()
}

/** Test-only: whether some node shows [text]. */
internal fun ComposeTestRule.shows(text: String) = onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

/**
 * Test-only: the host's part of starting the app, as a device does it before the first activity:
 * a new process (the start-up library's and the process lifecycle's state of an earlier test's
 * application is dropped), the manifest's content providers created (androidx.startup's provider
 * starts the process lifecycle), and the Play Store's billing service there to bind to (the stand-in).
 */
internal fun Application.startHost(store: PlayBillingService = PlayBillingService()) {
    AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    val owner = ProcessLifecycleOwner.get()
    for ((field, value) in listOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true)) {
        ProcessLifecycleOwner::class.java.getDeclaredField(field).apply { isAccessible = true }.set(owner, value)
    }
    Robolectric.setupContentProvider(InitializationProvider::class.java, "$packageName.androidx-startup")
    val component = ComponentName(PlayBillingService.STORE_PACKAGE, "${PlayBillingService.STORE_PACKAGE}.billing.InAppBillingService")
    shadowOf(packageManager).addServiceIfNotPresent(component)
    shadowOf(packageManager).addIntentFilterForService(component, IntentFilter(PlayBillingService.BIND_ACTION))
    shadowOf(this).setComponentNameAndServiceForBindService(component, store)
}

/** Test-only: starts the app's [MainActivity] after the host's part ([startHost]). */
internal fun launchApp(store: PlayBillingService = PlayBillingService()): ActivityScenario<MainActivity> {
    ApplicationProvider.getApplicationContext<Application>().startHost(store)
    return ActivityScenario.launch(MainActivity::class.java)
}

/** Test-only: starts the app's [MainActivity] with [intent] (a link the user opened) after the host's part ([startHost]). */
internal fun launchApp(intent: Intent, store: PlayBillingService = PlayBillingService()): ActivityScenario<MainActivity> {
    ApplicationProvider.getApplicationContext<Application>().startHost(store)
    return ActivityScenario.launch(intent)
}

/**
 * Test-only: [values] as activated Remote Config values, as a device holds what it last fetched
 * (nothing can be fetched here); returns their store, to be cleared after the test.
 */
internal fun Context.activateRemoteValues(vararg values: Pair<String, String>): ConfigCacheClient {
    val file = "frc_${FirebaseApp.getInstance().options.applicationId}_firebase_activate.json"
    return ConfigCacheClient.getInstance(Executors.newSingleThreadExecutor(), ConfigStorageClient.getInstance(this, file)).apply {
        put(ConfigContainer.newBuilder().replaceConfigsWith(mapOf(*values)).build())
    }
}

/** Test-only: [launchApp] past the onboarding, with Compose's clock driven by the test; waits for home's content. */
internal fun ComposeTestRule.launchHome(store: PlayBillingService = PlayBillingService()): ActivityScenario<MainActivity> {
    ApplicationProvider.getApplicationContext<Application>().getSharedPreferences("revive_prefs", 0).edit()
        .putBoolean("is_onboarding_finished", true).commit()
    mainClock.autoAdvance = false
    val scenario = launchApp(store)
    assertTrue("home did not open", waitFor { onAllNodesWithContentDescription("Home").fetchSemanticsNodes().isNotEmpty() })
    // The backend stand-in's collections (job 6).
    assertTrue(waitFor { shows("Trending now") })
    return scenario
}

/** Test-only: presses the first node showing [text] (the window here has no size, so through its click action). */
internal fun ComposeTestRule.press(text: String) = onAllNodesWithText(text).onFirst().performSemanticsAction(SemanticsActions.OnClick)

/** Test-only: presses the [index]-th node [matcher] finds, through its click action. */
internal fun ComposeTestRule.press(matcher: SemanticsMatcher, index: Int = 0) = onAllNodes(matcher)[index].performSemanticsAction(SemanticsActions.OnClick)

/** Test-only: how many nodes [matcher] finds. */
internal fun ComposeTestRule.count(matcher: SemanticsMatcher) = onAllNodes(matcher).fetchSemanticsNodes().size

/** Test-only: waits longer than one [waitFor] (the app's threads are slow on a busy machine) and asserts [condition]. */
internal fun ComposeTestRule.await(condition: () -> Boolean) = assertTrue((1..4).any { waitFor(condition) })

/** Test-only: [await]s a node that [matcher] finds. */
internal fun ComposeTestRule.await(matcher: SemanticsMatcher) = await { count(matcher) > 0 }

/** Test-only: a bottom sheet showing [text] is open (a hidden one stays composed, below the window). */
internal fun ComposeTestRule.sheetOpen(text: String) = count(SemanticsMatcher.keyIsDefined(SemanticsActions.Dismiss) and hasAnyDescendant(hasText(text))) > 0

/** Test-only: from home, the [card]-th motion card, a popular photo, Download. */
internal fun ComposeTestRule.animateFromHome(card: Int = 0) {
    await(hasText("Happy dance"))
    press(hasContentDescription("Default player placeholder image") and hasClickAction(), card)
    await(hasText("Popular"))
    press("Popular")
    await(hasContentDescription("Gallery image"))
    press(hasContentDescription("Gallery image"))
    press("Download")
}

/** Test-only: whether the video player on [scenario]'s screen plays or has played to its end. */
internal fun played(scenario: ActivityScenario<MainActivity>): Boolean {
    var played = false
    scenario.onActivity { activity ->
        val player = playerOf(activity.window.decorView)?.player
        played = player != null && (player.isPlaying || player.playbackState == Player.STATE_ENDED)
    }
    return played
}

/** Test-only: the video player view among [v] and its children. */
internal fun playerOf(v: View): PlayerView? {
    if (v is PlayerView) return v
    if (v is ViewGroup) for (i in 0 until v.childCount) playerOf(v.getChildAt(i))?.let { return it }
    return null
}
