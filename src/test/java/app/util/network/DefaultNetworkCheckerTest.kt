package app.util.network

import android.content.Context
import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import app.coroutines.AppCoroutineScope
import app.coroutines.AppDispatchers
import app.lifecycle.AppLifecycleObserver
import app.lifecycle.AppState
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork

/** The network checker follows the connectivity callbacks it registers. */
@RunWith(RobolectricTestRunner::class)
class DefaultNetworkCheckerTest {
    @Test
    fun followsConnectivityChange() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val manager = context.getSystemService(ConnectivityManager::class.java)!!
        val lifecycle = object : AppLifecycleObserver {
            override fun observeState() = MutableStateFlow<AppState?>(AppState.FOREGROUND)
        }
        val scope = AppCoroutineScope(AppDispatchers())
        val checker = DefaultNetworkChecker(context, scope, lifecycle)
        val network = ShadowNetwork.newInstance(1)
        val callbacks = shadowOf(manager).networkCallbacks
        assertTrue(callbacks.isNotEmpty())

        val online = manager.activeNetworkInfo
        shadowOf(manager).setActiveNetworkInfo(null)
        callbacks.forEach { it.onLost(network) }
        runBlocking { withTimeout(5000) { checker.getConnectionState().first { !it } } }
        assertFalse(checker.getConnectionState().value)

        shadowOf(manager).setActiveNetworkInfo(online)
        callbacks.forEach { it.onAvailable(network) }
        runBlocking { withTimeout(5000) { checker.getConnectionState().first { it } } }
        scope.cancel()
    }
}
