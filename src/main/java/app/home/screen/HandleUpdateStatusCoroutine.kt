package app.home.screen

import app.effect.SideEffect
import app.update.UpdateStatus
import revive.app.feature.home.presentation.HomeViewModel

private fun handleUpdateStatusCoroutine(
    status: UpdateStatus,
    viewModel: HomeViewModel,
) {
    // Each branch either emits a side effect or only calls a_4.
    when (status) {
        is UpdateStatus.NotAvailable -> timber.log.Timber.w(status.error)
        is UpdateStatus.Required -> {
            timber.log.Timber.i("UpdateStatus.Required")
            viewModel.analytics.onUpdatePopupTapped(canIgnore = true)
            // A required update emits the same effect as an optional one.
            viewModel.setEffect { SideEffect.StartUpdate(updateStatus = status) }
        }

        is UpdateStatus.Downloaded -> {
            timber.log.Timber.i("UpdateStatus.Downloaded")
            viewModel.setEffect { SideEffect.ReadyForInstall(status) }
        }

        is UpdateStatus.Optional -> {
            timber.log.Timber.i("UpdateStatus.Optional")
            viewModel.setEffect { SideEffect.StartUpdate(updateStatus = status) }
            // Here the analytics call follows the effect, unlike the required branch.
            viewModel.analytics.onUpdatePopupTapped(canIgnore = true)
        }

        is UpdateStatus.InProgress -> timber.log.Timber.i("UpdateStatus.InProgress: ${status.getInstallStatus()}")
    }
}
