package app.config.firebase

import analytics.RecordingTracker
import androidx.test.core.app.ApplicationProvider
import app.config.AttributeSource
import app.config.RemoteConfig
import app.coroutines.AppCoroutineScope
import app.coroutines.AppDispatchers
import app.zenrevel.config.DefaultZenrevelConfig
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** Remote config: the defaults of every source are set, and typed configs read them back. */
@RunWith(RobolectricTestRunner::class)
class FirebaseConfigSourceTest {
    @Test
    fun remoteDefaultReadsBackThroughTypedConfig() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val tracker = RecordingTracker()
        val scope = AppCoroutineScope(AppDispatchers())
        lateinit var source: RemoteConfig
        val zenrevel by lazy { DefaultZenrevelConfig(source) }
        source = FirebaseConfigSource(
            { setOf<AttributeSource>(zenrevel) },
            tracker.analytics(context),
            scope,
        )
        // The free try count has a default of 1 only in the merged defaults (an unset key reads 0).
        repeat(200) {
            if (zenrevel.freeTryCount() == 1) return@repeat
            ShadowLooper.idleMainLooper()
            Thread.sleep(25)
        }
        assertEquals(1, zenrevel.freeTryCount())
        assertEquals(true, "remote_config_loading" in tracker.events)
        // Nothing can be fetched here, so the source never becomes ready.
        assertFalse(runBlocking { source.ensureFetched(200L) })
        scope.cancel()
    }
}
