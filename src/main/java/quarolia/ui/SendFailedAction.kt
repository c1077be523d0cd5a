/*
 * Wraps sending the Failed event to the view model in a no-argument callback.
 */
package quarolia.ui

import preview.state.ToolPreviewEvent
import revive.app.feature.quarolia.main.presentation.QuaroliaViewModel

class SendFailedAction(
    private val model: QuaroliaViewModel
) : () -> Unit {
    override fun invoke(): Unit = model.sendEvent(ToolPreviewEvent.Failed)
}
