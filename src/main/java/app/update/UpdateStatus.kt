/*
 * Defines the states an update check can report: no update, a pending install, an install status
 * code, or an available or downloaded update that can be launched.
 */
package app.update

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest

sealed interface UpdateStatus {
    interface PendingStatus : UpdateStatus {
        suspend fun install()
    }

    fun interface InstallStatusCode : UpdateStatus {
        fun getInstallStatus(): Int
    }

    data class NotAvailable(val error: Throwable?) : UpdateStatus

    /**
     * Launching needs a Compose activity-result launcher, so these states can be started only from
     * a composable that registered one.
     */
    sealed interface Launchable : UpdateStatus {
        fun launch(launcher: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>)
    }

    interface Available : Launchable
    interface Downloaded : Launchable
}
