/*
 * A no-argument callback that, on each call, sends the Loaded tool-preview event through the view
 * model.
 */
package quarolia.ui

import preview.state.ToolPreviewEvent
import revive.app.feature.quarolia.main.presentation.QuaroliaViewModel

class QuaroliaDispatchSecondLambda(
    private val viewModel: QuaroliaViewModel
) : Function0<Unit> {
    override fun invoke() {
        viewModel.sendEvent(ToolPreviewEvent.Loaded)
    }
}
