/*
 * Acts on an update status. Downloaded and Available both become a StartUpdate effect on the view
 * model, which carries the status itself. A PendingStatus is installed directly, without an
 * effect. Any other status is only logged. Because invoke suspends, it has to be called from a
 * coroutine.
 */
package app.elverix.presentation

import revive.app.feature.hard_update.presentation.ElveRixViewModel
import app.update.UpdateStatus
import revive.update.UpdateEvent

class HandleUpdateStatusCoroutine(private val viewModel: ElveRixViewModel) {
  suspend operator fun invoke(updateStatus: UpdateStatus) {
    when (updateStatus) {
      is UpdateStatus.Downloaded -> {
        timber.log.Timber.i("UpdateStatus.Required")
        viewModel.setEffect {
          UpdateEvent.StartUpdate(updateStatus)
        }
      }
      is UpdateStatus.Available -> {
        timber.log.Timber.i("UpdateStatus.Optional")
        viewModel.setEffect {
          UpdateEvent.StartUpdate(updateStatus)
        }
      }
      is UpdateStatus.PendingStatus -> {
        timber.log.Timber.i("UpdateStatus.Downloaded")
        updateStatus.install()
      }
      else -> {
        timber.log.Timber.i("updateStatus: $updateStatus")
      }
    }
  }
}
