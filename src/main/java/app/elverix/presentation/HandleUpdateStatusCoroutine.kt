package app.elverix.presentation

import revive.app.feature.hard_update.presentation.ElveRixViewModel
import app.update.UpdateStatus
import revive.update.UpdateEvent

class HandleUpdateStatusCoroutine(private val viewModel: ElveRixViewModel) {
  suspend operator fun invoke(updateStatus: UpdateStatus) {
    when (updateStatus) {
      is UpdateStatus.Downloaded -> {
        dl.a.a_4.f("UpdateStatus.Required")
        viewModel.setEffect {
          UpdateEvent.StartUpdate(updateStatus)
        }
      }
      is UpdateStatus.Available -> {
        dl.a.a_4.f("UpdateStatus.Optional")
        viewModel.setEffect {
          UpdateEvent.StartUpdate(updateStatus)
        }
      }
      is UpdateStatus.PendingStatus -> {
        dl.a.a_4.f("UpdateStatus.Downloaded")
        updateStatus.install()
      }
      else -> {
        dl.a.a_4.f("updateStatus: $updateStatus")
      }
    }
  }
}
