package revive.update

import androidx.compose.runtime.Immutable
import app.presentation.contract.BaseAction
import app.update.UpdateStatus

/**
 * StartUpdate takes only a Launchable status, so other statuses fail to compile.
 */
@Immutable
sealed interface UpdateEvent : BaseAction {
  /** Start the given app update flow. */
  data class StartUpdate(val status: UpdateStatus.Launchable) : UpdateEvent
}
