package animate.presentation

import android.net.Uri
import export.ExportState
import app.preview.LanvaVelPreview
import app.preview2.Image
import revive.app.feature.profile.domain.model.SavedClip
import ui.resources.IconTextItem
import ui.resources.SaveItem

class LoadedStateLambda(private val savedClip: SavedClip, private val previews: List<LanvaVelPreview>) : (ExportState) -> ExportState {

    override fun invoke( currentState: ExportState): ExportState {
        // A saved clip offers every default item except the save item
        val base = IconTextItem.defaultItems.filter { it !is SaveItem }
        // The clip's video URL serves as both the displayed image URI and videoUrl; autoSaveClip
        // is always false and currentState is ignored.
        return ExportState.DisplaySavedClip(
            displayed = Image(Uri.parse(savedClip.videoUrl), savedClip.width, savedClip.height),
            videoUrl = savedClip.videoUrl,
            autoSaveClip = false,
            socialItems = base,
            previews = previews,
        )
    }
}
