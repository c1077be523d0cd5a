package analytics

import android.content.Context
import app.tracking.Tracker
import com.google.firebase.FirebaseApp
import revive.app.feature.analytics.ReviveAnalytics

/** Test-only analytics tracker: keeps the name and attributes of every event, in order. */
class RecordingTracker : Tracker {
    val tracked = mutableListOf<Pair<String, Map<String, Any?>>>()

    /** The names of the events tracked so far. */
    val events: List<String> get() = synchronized(tracked) { tracked.map { it.first } }

    override fun track(eventName: String, attributes: LinkedHashMap<String, Any?>, attributionData: Map<String, String>) {
        synchronized(tracked) { tracked += eventName to attributes }
    }

    /** The app's analytics over this tracker, with Firebase set up. */
    fun analytics(context: Context): ReviveAnalytics {
        FirebaseApp.initializeApp(context)
        return ReviveAnalytics(Analytics(context, this))
    }
}
