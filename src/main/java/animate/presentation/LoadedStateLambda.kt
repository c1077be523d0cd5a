/*
 * Builds the display state for a saved clip, dropping the current state entirely.
 */
package animate.presentation

import android.net.Uri
import export.ExportState
import app.preview.LanvaVelPreview
import app.preview2.Image
import revive.app.feature.profile.domain.model.SavedClip
import ui.resources.IconTextItem
import ui.resources.HelpItem

class LoadedStateLambda(private val savedClip: SavedClip, private val previews: List<LanvaVelPreview>) : (ExportState) -> ExportState {

    override fun invoke( currentState: ExportState): ExportState {
        // A saved clip offers every default item except the save item
        val base = IconTextItem.defaultItems.filter { it !is HelpItem }
        // The clip's video URL serves as both the result URI and the placeholder image Uri. Width
        // and height become floats, sound starts unmuted, and the share actions are the default
        // items minus any HelpItem.
        return ExportState.DisplaySavedClip(
            placeholderImage = Image(Uri.parse(savedClip.videoUrl), savedClip.width.toFloat(), savedClip.height.toFloat()),
            resultUri = savedClip.videoUrl,
            isMuted = false,
            shareActions = base,
            lanvaVelPreviews = previews,
        )
    }
}
