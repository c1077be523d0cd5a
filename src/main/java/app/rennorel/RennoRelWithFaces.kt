package app.rennorel

import app.rennorel.RennoRelState
import revive.app.feature.animate.presentation.model.ActorOrder
import revive.app.feature.animate.presentation.model.FaceUiModel
import revive.app.feature.preview.presentation.model.ProcessingResult

/**
 * Ignores the incoming state; the result is built from rennoRel with the updated faces.
 */
internal inline fun rennoRelWithFaces(
    rennoRel: RennoRelState.RennoRel,
    processingResult : ProcessingResult,
    updatedFaces : List<FaceUiModel>,
) : (state: RennoRelState) -> RennoRelState = {
    val newProcessingResult = processingResult.copy(faces = updatedFaces)
    val isOverlapping  = FaceUiModel.BoxOverlap.hasOverlap(
        ArrayList(updatedFaces.filter { it.actorOrder is ActorOrder.Selected })
    )
    rennoRel.copy(
        processingResult = newProcessingResult,
        isOverlapping = isOverlapping,
    )
}
