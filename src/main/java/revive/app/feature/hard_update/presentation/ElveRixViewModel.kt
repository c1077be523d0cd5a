package revive.app.feature.hard_update.presentation

import androidx.lifecycle.viewModelScope
import app.presentation.base.BaseViewModel
import elverix.UpdateState
import elverix.UpdateViewEvent
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.update.InAppUpdateManager

/**
 * Reacts only to Init; each Init starts another status collector, which stops when the view model
 * is cleared.
 */
class ElveRixViewModel(
    private val updateManager: InAppUpdateManager,
) : BaseViewModel<UpdateState, UpdateViewEvent>(UpdateState.Default) {

    override suspend fun onEvent(event: UpdateViewEvent) {
        when (event) {
            UpdateViewEvent.Init -> {
                // Every emitted status is forwarded as an event for the whole view model lifetime.
                updateManager.getUpdateStatus(force = true)
                    .onEach { status -> emitEvent(status) }
                    .launchIn(viewModelScope)
            }
            else -> Unit
        }
    }
}
