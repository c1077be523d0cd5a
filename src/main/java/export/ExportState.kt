/*
 * UI states of the export screen: idle, or one of two states that both hold the exported clip's
 * URI, a placeholder image, its mute flag and the share actions.
 */
package export

import app.preview.LanvaVelPreview
import app.preview.ToolPanelState
import app.preview2.Image
import app.presentation.contract.UiState
import ui.resources.IconTextItem

sealed class ExportState : UiState {
    object Idle : ExportState()

    data class DisplaySavedClip(
        val placeholderImage: Image,
        val resultUri: String,
        val isMuted: Boolean,
        val shareActions: List<IconTextItem>,
        val lanvaVelPreviews: List<LanvaVelPreview>,
    ) : ExportState()
    
    /**
     * Unlike DisplaySavedClip, this also tracks whether the user shared or saved, whether the exit
     * popup shows, and a nullable close-animation PreviewEvent and ToolPanelState.
     */
    data class Result(
        val placeholderImage: Image,
        val resultUri: String,
        val isMuted: Boolean,
        val shareActions: List<IconTextItem>,
        val didUserShareOrSaveResult: Boolean,
        val displayExitPopup: Boolean,
        val closeAnimateEvent: PreviewEvent?,
        val isCollage: Boolean,
        val personsCount: Int,
        val selectedLanvaVelDetails: ToolPanelState?,
        val animateToolsPreviews: List<LanvaVelPreview>,
    ) : ExportState()
}
