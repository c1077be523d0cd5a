/*
 * Suspend function object that records whether push notifications are permitted. It maps the
 * Accompanist permission status to "granted" or "not_granted" and passes that string with
 * "push_permission" to the activity's analytics event sender.
 */
package app.experiments

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.PermissionStatus
import kotlinx.coroutines.CoroutineScope
import revive.app.MainActivity

@OptIn(ExperimentalPermissionsApi::class)
class PushPermissionLogCoroutine(
    val activity: MainActivity,
    val permissionState: PermissionState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        val analytics = activity.analytics
        // Any status other than Granted becomes "not_granted", whether or not a rationale should
        // be shown.
        val state = if (permissionState.status == PermissionStatus.Granted) "granted" else "not_granted"
        analytics.delegate.eventSender.setUserProperty(state, "push_permission")
    }
}
