/*
 * Builds the export result state for a finished processing result. It derives tool previews from
 * the current motion, picks a placeholder image, and publishes an unmuted Result state that points
 * at the output file's absolute path.
 */
package animate.presentation

import android.net.Uri
import app.preview2.Image
import export.ExportState
import java.io.File
import revive.app.feature.animate.presentation.AnimateViewModel
import revive.app.feature.preview.presentation.model.ProcessingResult
import ui.resources.IconTextItem

internal suspend fun AnimateViewModel.displayResult(
    result: ProcessingResult,
    resultUri: Uri?,
    file: File,
) {
    val animateTools = getMotion().let { motion ->
        generateAnimateTools(motion, result)
    }

    // With a URI, the placeholder uses the result's width and height as floats; without one, it is
    // built from the result itself.
    val placeholderImage = if (resultUri != null) {
        Image(resultUri, result.width.toFloat(), result.height.toFloat())
    } else {
        Image(result)
    }

    setState {
        ExportState.Result(
            placeholderImage = placeholderImage,
            resultUri = file.absolutePath,
            isMuted = false,
            shareActions = IconTextItem.defaultItems,
            false,
            false,
            null,
            isCollage = result.collageStateEnabled,
            personsCount = result.faces.size,
            null,
            animateToolsPreviews = animateTools,
        )
    }
}
