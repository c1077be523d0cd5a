/*
 * Opens the processing screen after an intro video is chosen, building ApplyTool arguments from
 * the view model's result state, arguments, processing result and motion. It then hides the exit
 * popup. If any required input is missing, it stops without emitting an effect or changing state.
 */
package animate.presentation

import androidx.core.net.toUri
import app.feature.lanvavel.LanvaVel
import app.preview.PreviewMedia
import export.ExportState
import export.ScreenEffect
import revive.app.feature.animate.presentation.AnimateViewModel
import revive.app.feature.animate.presentation.model.AnimateResultArguments
import revive.app.feature.lanvavel.presentation.model.LanvaVelParams
import revive.app.feature.preview.presentation.model.ImageProcessingScreenArguments

internal class IntroVideoSelectedContinuation(
    val model: AnimateViewModel,
    val media: PreviewMedia.Video,
    val subscribed: Boolean,
) {
    suspend fun invokeSuspend() {
        // Each guard returns silently. If the state is not a Result, the arguments are not
        // AnimateResultArguments, the URL is null or there is no processing result, nothing
        // happens.
        val resultState = model.state.value as? ExportState.Result ?: return
        val arguments = model.getArgs().arguments as? AnimateResultArguments ?: return
        val originalUrl =  arguments.originalUrl ?: return

        val result = model.processingResult() ?: return
        // Names that LanvaVel.fromString maps to null are dropped, and null tools become an empty
        // list. AddIntro is appended below, so the list always has at least one entry.
        val tools = model.getArgs().tools
            ?.mapNotNull { LanvaVel.fromString(it) } ?: emptyList()

        val motionId = arguments.motionId
        val collectionId = arguments.collectionId
        val actorsSize = with(model.getMotion()) { actors.size }

        val engineMotionId = model.getArgs().searchQuery

        val tool = LanvaVelParams.AddIntro(media.id, media.collectionId, originalUrl)
        val screenArguments = ImageProcessingScreenArguments.Animate.ApplyTool(
            motionId = motionId,
            collectionId = collectionId,
            actorsCount = actorsSize,
            searchQuery = engineMotionId, tools = tools + LanvaVel.AddIntro,
            processingResultId = result.id,
            background = result.imagePath.toUri(),
            params = tool,
            shouldDisplayAd = !subscribed)

        model.setEffect { ScreenEffect.OpenProcessingScreen(args = screenArguments) }

        // Copies the Result captured at the start, not the state at this moment.
        model.setState {
            resultState.copy(
                displayExitPopup = false,
            )
        }
    }
}
