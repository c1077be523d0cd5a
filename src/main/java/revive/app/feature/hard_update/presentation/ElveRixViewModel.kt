/*
 * Starts the hard-update check: the default update action subscribes to the update manager's
 * status flow with an immediate update forced and passes each status to
 * HandleUpdateStatusCoroutine, built around this view model. Other actions are ignored.
 */
package revive.app.feature.hard_update.presentation

import androidx.lifecycle.viewModelScope
import app.presentation.base.BaseViewModel
import app.elverix.presentation.HandleUpdateStatusCoroutine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.update.InAppUpdateManager
import revive.update.UpdateAction
import revive.update.UpdateEvent
import revive.update.UpdateResult

class ElveRixViewModel(
    private val updateManager: InAppUpdateManager,
) : BaseViewModel<UpdateResult, UpdateAction, UpdateEvent>(UpdateResult.DefaultUpdateResult) {

    override suspend fun handleEvent(event: UpdateAction) {
        when (event) {
            UpdateAction.DefaultUpdateAction -> {
                // The flow is collected in viewModelScope, so collection stops when the view model
                // is cleared. Each default action starts one more collector.
                updateManager.getUpdateStatus(forceImmediate = true)
                    .onEach { status -> HandleUpdateStatusCoroutine(this@ElveRixViewModel)(status) }
                    .launchIn(viewModelScope)
            }
            else -> Unit
        }
    }
}
