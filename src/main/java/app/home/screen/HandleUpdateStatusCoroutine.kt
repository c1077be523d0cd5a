/*
 * Maps an app update status onto logging, analytics and view-model side effects. Downloaded and
 * Available both emit StartUpdate and record an accepted update-popup tap. PendingStatus emits
 * ReadyForInstall. NotAvailable logs its error as a warning, and InstallStatusCode only logs the
 * install status.
 */
package app.home.screen

import app.effect.SideEffect
import app.update.UpdateStatus
import revive.app.feature.home.presentation.HomeViewModel

internal fun handleUpdateStatusCoroutine(
    status: UpdateStatus,
    viewModel: HomeViewModel,
) {
    when (status) {
        is UpdateStatus.NotAvailable -> timber.log.Timber.w(status.error)
        is UpdateStatus.Downloaded -> {
            timber.log.Timber.i("UpdateStatus.Required")
            viewModel.analytics.onUpdatePopupTapped(accepted = true)
            viewModel.setEffect { SideEffect.StartUpdate(status = status) }
        }

        is UpdateStatus.PendingStatus -> {
            timber.log.Timber.i("UpdateStatus.Downloaded")
            viewModel.setEffect { SideEffect.ReadyForInstall(status) }
        }

        is UpdateStatus.Available -> {
            timber.log.Timber.i("UpdateStatus.Optional")
            // In this branch the effect is set before the analytics call, which is the reverse of
            // the order in the Downloaded branch.
            viewModel.setEffect { SideEffect.StartUpdate(status = status) }
            viewModel.analytics.onUpdatePopupTapped(accepted = true)
        }

        is UpdateStatus.InstallStatusCode -> timber.log.Timber.i("UpdateStatus.InProgress: ${status.getInstallStatus()}")
    }
}
