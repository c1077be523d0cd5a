/*
 * Implements the Downloaded update status. Its launch step passes the Compose activity result
 * launcher to the supplied start-update callback.
 */
package app.inappupdate

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import app.update.UpdateStatus

class StartUpdateCallback(
    private val onStartUpdate: (ActivityResultLauncher<IntentSenderRequest>) -> Unit,
) : UpdateStatus.Downloaded {

    /**
     * The managed launcher is passed on as a plain ActivityResultLauncher, the type the callback
     * accepts.
     */
    override fun launch(intentLauncher: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>) {
        onStartUpdate.invoke(intentLauncher)
    }
}
