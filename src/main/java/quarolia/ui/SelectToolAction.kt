package quarolia.ui

import app.preview.LanvaVelPreview
import preview.state.ToolPreviewEvent
import revive.app.feature.quarolia.main.presentation.QuaroliaViewModel

class SelectToolAction(
    private val model: QuaroliaViewModel
) : (LanvaVelPreview) -> Unit {
    /**
     * Forwards the tapped tool as an LanvaVelClicked event and changes no state here.
     */
    override fun invoke(tool: LanvaVelPreview) {
        model.sendEvent(ToolPreviewEvent.LanvaVelClicked(tool))
    }
}
