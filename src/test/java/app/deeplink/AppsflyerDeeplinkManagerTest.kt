/*
 * Opens revive.app links through AppsflyerDeeplinkManager and reads the event each one emits. A
 * numeric motion segment becomes an id, and any other segment becomes a video id. A paywall link
 * carries its config_name, or an empty string when it has none. An unknown feature emits nothing
 * and tracks one "invalid_deeplink" event, and an unknown host emits nothing at all.
 */
package app.deeplink

import analytics.RecordingTracker
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.navigation.Destination
import app.navigation.Event
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Deep links: each `revive.app://` host parses into its event; an unknown feature is tracked as invalid, an unknown host opens nothing. */
@RunWith(RobolectricTestRunner::class)
class AppsflyerDeeplinkManagerTest {
    @Test
    fun linksParseIntoEvents() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val tracker = RecordingTracker()
        val manager = AppsflyerDeeplinkManager(context, tracker.analytics(context))
        suspend fun open(link: String): Event? {
            manager.handleDeeplink(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            // A link that maps to no event leaves the flow silent, so after 200 ms this returns
            // null instead of hanging.
            return withTimeoutOrNull(200) { manager.deeplinkFlow.first() }
        }

        assertEquals(Event.DisplayMotion(123, null), open("revive.app://motion/123"))
        // "ab-c" is not a number, so it is passed as the second field and the id is null.
        assertEquals(Event.DisplayMotion(null, "ab-c"), open("revive.app://motion/ab-c"))
        assertEquals(Event.DisplayCategory(190), open("revive.app://category/190"))
        assertEquals(Event.OpenFeature(Destination.Home), open("revive.app://feature/Quarolia"))
        assertEquals(Event.OpenFeature(Destination.Paywall("spring")), open("revive.app://feature/paywall?config_name=spring"))
        assertEquals(Event.OpenFeature(Destination.Paywall("")), open("revive.app://feature/paywall"))

        assertNull(open("revive.app://feature/unknown"))
        // Only the unknown feature was tracked. None of the valid links before it tracked any
        // event.
        assertEquals(listOf("invalid_deeplink"), tracker.events)
        assertNull(open("revive.app://profile/1"))
    }
}
