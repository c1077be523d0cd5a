/*
 * Starts ReviveFirebaseMessagingService under Robolectric and checks its two callbacks by what
 * they leave behind. A received message is checked through the line it logs via Timber. A new
 * token is checked through the SharedPreferences file that AppsFlyer writes.
 */
package revive.app.feature.fcm

import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import timber.log.Timber

/** Push: a message goes to Braze, a new token to AppsFlyer. */
@RunWith(RobolectricTestRunner::class)
class ReviveFirebaseMessagingServiceTest {
    @Test
    fun messageGoesToBrazeAndTokenToAppsFlyer() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        FirebaseApp.initializeApp(context)
        val lines = mutableListOf<String>()
        // Records every logged message in order, so lines.last() is the latest line the service
        // logged.
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                lines += message
            }
        })
        // Robolectric creates the service and runs its onCreate before the callbacks are called
        // directly.
        val service = Robolectric.setupService(ReviveFirebaseMessagingService::class.java)

        // The message carries only a sender. The logged line reports false, meaning Braze did not
        // handle it.
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("from", "123456789012") }))
        assertEquals("Did braze handled remote message: false", lines.last())

        service.onNewToken("token-1")
        // AppsFlyer keeps the uninstall-tracking token it was given
        assertEquals("token-1", context.getSharedPreferences("appsflyer-data", 0).getString("afUninstallToken", null))
        // Removes the recording tree so that later tests do not append to this list.
        Timber.uprootAll()
    }
}
