/*
 * Turns a no-argument callback into a request that sends the view model's default update action.
 */
package app.elverix.presentation

import revive.app.feature.hard_update.presentation.ElveRixViewModel
import revive.update.UpdateAction

class HandleUpdateAction(private val viewModel: ElveRixViewModel) : () -> Unit {
  override fun invoke() {
    viewModel.sendEvent(UpdateAction.DefaultUpdateAction)
  }
}
