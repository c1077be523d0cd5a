/*
 * Builds a reducer that replaces any state with a recorder state for the processed image, starting
 * in Recording with 15L and an empty list.
 */
package quarolia.ui

import app.recorder.RecorderState
import preview.state.PreviewState
import revive.app.feature.quarolia.main.presentation.QuaroliaViewModel

class ResetStateUpdate(private val model: QuaroliaViewModel) : (PreviewState) -> PreviewState {
    /**
     * Copies the permission flag from model.state.value and keeps that value as previousState; the
     * incoming argument is unused.
     */
    override fun invoke(state: PreviewState): PreviewState = PreviewState.DisplayRecorder(
        imageUrl = model.processingResultHolder.processingResult.imagePath,
        recorderState = RecorderState.Recording(15L, emptyList()),
        hasRecordPermission = model.state.value.hasRecordPermission,
        previousState = model.state.value
    )
}
