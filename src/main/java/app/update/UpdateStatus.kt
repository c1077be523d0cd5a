package app.update

import androidx.activity.compose.ManagedActivityResultLauncher

/**
 * Sealed, so a when over its direct subtypes needs no else branch.
 */
sealed interface UpdateStatus {
    interface PendingStatus : UpdateStatus {
        suspend fun install()
    }

    fun interface InstallStatusCode : UpdateStatus {
        fun getInstallStatus(): Int
    }

    data class NotAvailable(val error: Throwable?) : UpdateStatus

    sealed interface Launchable : UpdateStatus {
        fun launch(launcher: ManagedActivityResultLauncher<*, *>)
    }

    interface Available : Launchable
    interface Downloaded : Launchable
}
