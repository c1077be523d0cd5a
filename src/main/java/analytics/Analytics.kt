package analytics

import android.content.Context
import android.os.Bundle
import app.tracking.Tracker
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The app's analytics delegate: sends events and user properties to Firebase Analytics, and each
 * event also to the debug [Tracker]. The channels say where an event goes: [defaults] and
 * [devOnly] to Firebase, [all] to Firebase and AppsFlyer.
 */
class Analytics(
    private val context: Context,
    private val tracker: Tracker,
) {
    private val firebaseAnalytics by lazy { FirebaseAnalytics.getInstance(context) }

    val defaults = Channel(toAppsFlyer = false)
    val all = Channel(toAppsFlyer = true)
    val devOnly = Channel(toAppsFlyer = false)

    /** Sends events and sets the user id and user properties. */
    val eventSender = EventSender()

    /** The same sender, under the name the network error reporter uses. */
    val eventLogger get() = eventSender

    /** One channel of the delegate. */
    inner class Channel(private val toAppsFlyer: Boolean) {
        fun send(name: String, params: Map<String, Any?>) {
            eventSender.logEvent(name, params)
            if (toAppsFlyer) {
                AppsFlyerLib.getInstance().logEvent(context, name, params.filterNullValues())
            }
        }
    }

    /** Events and user properties for Firebase Analytics. */
    inner class EventSender {
        fun logEvent(eventName: String, params: Map<String, Any?>) {
            firebaseAnalytics.logEvent(eventName, params.toBundle())
            tracker.track(eventName, LinkedHashMap(params), emptyMap())
        }

        fun setUserId(userId: String?) {
            firebaseAnalytics.setUserId(userId)
        }

        /** Sets the user property [name] to [value]. */
        fun setUserProperty(value: String?, name: String) {
            firebaseAnalytics.setUserProperty(name, value)
        }
    }

    private fun Map<String, Any?>.toBundle() = Bundle().apply {
        forEach { (key, value) ->
            when (value) {
                null -> Unit
                is Long -> putLong(key, value)
                is Int -> putLong(key, value.toLong())
                is Double -> putDouble(key, value)
                is Float -> putDouble(key, value.toDouble())
                is Boolean -> putString(key, value.toString())
                else -> putString(key, value.toString())
            }
        }
    }
}
