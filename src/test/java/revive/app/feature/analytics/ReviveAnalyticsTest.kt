/*
 * Wires the analytics delegate to a recording tracker, sends a screen view and then a background
 * state change, and checks that both events arrive in order. It also checks the screen name
 * parameter and that both events carry the same session id. events is captured before the calls,
 * so the test relies on it showing later events.
 */
package revive.app.feature.analytics

import analytics.RecordingTracker
import androidx.test.core.app.ApplicationProvider
import app.lifecycle.AppState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Analytics: screen views and foreground/background reach the analytics delegate's sinks. */
@RunWith(RobolectricTestRunner::class)
class ReviveAnalyticsTest {
    @Test
    fun screenViewAndSessionStateAreSent() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val tracker = RecordingTracker()
        val analytics = tracker.analytics(context)
        val events = tracker.tracked

        analytics.trackScreenView("home")
        analytics.onSessionStateChanged(AppState.BACKGROUND)

        // Each recorded pair holds the event name first and its parameter map second.
        assertEquals(listOf("screen_view", "app_background"), events.map { it.first })
        assertEquals("home", events[0].second["screen_name"])
        // Both events carry the same per-process session id
        assertEquals(events[0].second["session_id"], events[1].second["session_id"])
    }
}
