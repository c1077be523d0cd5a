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
        is UpdateStatus.NotAvailable -> dl.a.a_4.g(status.error)
        is UpdateStatus.Required -> {
            dl.a.a_4.f("UpdateStatus.Required")
            viewModel.analytics.onUpdatePopupTapped(canIgnore = true)
            // A required update emits the same effect as an optional one.
            viewModel.setEffect { SideEffect.StartUpdate(updateStatus = status) }
        }

        is UpdateStatus.Downloaded -> {
            dl.a.a_4.f("UpdateStatus.Downloaded")
            viewModel.setEffect { SideEffect.ReadyForInstall(status) }
        }

        is UpdateStatus.Optional -> {
            dl.a.a_4.f("UpdateStatus.Optional")
            viewModel.setEffect { SideEffect.StartUpdate(updateStatus = status) }
            // Here the analytics call follows the effect, unlike the required branch.
            viewModel.analytics.onUpdatePopupTapped(canIgnore = true)
        }

        is UpdateStatus.InProgress -> dl.a.a_4.f("UpdateStatus.InProgress: ${status.getInstallStatus()}")
    }
}
