package revive.app

import com.facebook.flipper.core.FlipperArray
import com.facebook.flipper.core.FlipperConnection
import com.facebook.flipper.core.FlipperObject
import com.facebook.flipper.core.FlipperReceiver
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import looper.idleUntil
import org.json.JSONObject

/** Test-only: the screen names the running app reports to analytics from now on (read under its lock). */
internal fun ReviveApplication.screenViews(): MutableList<String> {
    val screens = mutableListOf<String>()
    component.subscriptionClientProvider.get().onConnect(object : FlipperConnection {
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
    return screens
}

/** Test-only: moves Compose's clock and the main looper 100 ms at a time until [condition] holds; returns it. */
internal fun ComposeTestRule.waitFor(condition: () -> Boolean): Boolean {
    idleUntil { mainClock.advanceTimeBy(100); condition() }
    return condition()
}

/** Test-only: whether some node shows [text]. */
internal fun ComposeTestRule.shows(text: String) = onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
