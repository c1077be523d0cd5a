/*
 * Replaces the state with a copy of the captured RennoRel state whose processing result carries
 * the given faces; the state passed in is not read.
 */
package app.preview.processing

import app.rennorel.RennoRelState
import revive.app.feature.animate.presentation.model.FaceUiModel
import revive.app.feature.preview.presentation.model.ProcessingResult

internal class FaceResultStateUpdate(
  private val state: RennoRelState.RennoRel,
  private val processingResult: ProcessingResult,
  private val faces: List<FaceUiModel>
) : (RennoRelState) -> RennoRelState {

  override fun invoke(state: RennoRelState): RennoRelState = this.state.copy(
    processingResult = processingResult.copy(faces = faces)
  )
}
