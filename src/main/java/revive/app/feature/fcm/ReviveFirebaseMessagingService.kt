package revive.app.feature.fcm

import com.appsflyer.AppsFlyerLib
import com.braze.push.BrazeFirebaseMessagingService
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import timber.log.Timber

class ReviveFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Called when message is received.
     *
     * @param message Object representing the message received from Firebase Cloud Messaging.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        // Braze handles only its own messages; the result is just logged and other messages get no
        // further handling here.
        if (BrazeFirebaseMessagingService.handleBrazeRemoteMessage(this, message)) {
            Timber.d("Did braze handled remote message: true")
        } else {
            Timber.d("Did braze handled remote message: false")
        }
    }

    /**
     * Called when the FCM registration token is updated.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Timber.d("onNewToken: $token")
        // Every rotated token is passed to AppsFlyer so it keeps an up-to-date uninstall-tracking
        // token.
        AppsFlyerLib.getInstance().updateServerUninstallToken(applicationContext, token)
    }
}
