/*
 * Holds the callbacks for the Available update status. launch passes the activity result launcher
 * to the start callback, and onDeclineUpdate stays public for callers to invoke directly.
 */
package app.inappupdate

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import app.update.UpdateStatus

class UpdateLaunchCallbacks(
    private val onStartUpdate: (ActivityResultLauncher<IntentSenderRequest>) -> Unit,
    val onDeclineUpdate: () -> Unit,
) : UpdateStatus.Available {

    override fun launch(intentLauncher: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>) {
        onStartUpdate.invoke(intentLauncher)
    }
}
