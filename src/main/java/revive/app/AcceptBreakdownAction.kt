/*
 * Handles accepting the breakdown popup: tries to start the assistance call, records a missing
 * target activity to Crashlytics, logs an accepted tap, then closes the activity.
 */
package revive.app

import android.content.ActivityNotFoundException
import com.google.firebase.crashlytics.FirebaseCrashlytics
import intents.callAssistance

internal class AcceptBreakdownAction(
  private val activity: BreakdownActivity
) : () -> Unit {
  override fun invoke() {
    try {
      activity.callAssistance()
    } catch (e: ActivityNotFoundException) {
        FirebaseCrashlytics.getInstance().recordException(e)
    }
    activity.analytics.trackErrorPopupTapped(true)
    activity.finish()
  }
}
