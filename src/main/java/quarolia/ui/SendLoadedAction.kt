/*
 * Wraps sending the Loaded event to the view model in a no-argument callback that returns Unit.
 */
package quarolia.ui

import preview.state.ToolPreviewEvent
import revive.app.feature.quarolia.main.presentation.QuaroliaViewModel

class SendLoadedAction(
    private val model: QuaroliaViewModel
) : () -> Unit {
    override fun invoke(): Unit {
        model.sendEvent(ToolPreviewEvent.Loaded)
    }
}
