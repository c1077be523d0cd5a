/*
 * Wraps a chosen share item in a Share event and sends it to the view model.
 */
package quarolia.ui

import preview.state.ToolPreviewEvent
import revive.app.feature.quarolia.main.presentation.QuaroliaViewModel
import ui.resources.IconTextItem

internal class ShareActionHandler(
    private val viewModel: QuaroliaViewModel,
) : (IconTextItem) -> Unit {
    override fun invoke(shareAction: IconTextItem) {
        viewModel.sendEvent(ToolPreviewEvent.Share(shareAction))
    }
}
