/*
 * Builds a state transition that moves the preview into recorder mode, showing the processed image
 * with an idle recorder and a create-your-cameo hint.
 */
package quarolia.ui

import revive.app.R as Res
import revive.app.feature.preview.presentation.model.ProcessingResult
import revive.app.feature.quarolia.main.presentation.QuaroliaViewModel
import preview.state.PreviewState
import ui.text.UiText
import app.recorder.RecorderState

internal class ProcessingResultStateUpdate(
    private val result: ProcessingResult,
    private val viewModel: QuaroliaViewModel
) : (PreviewState) -> PreviewState {

    /**
     * The incoming state is ignored; the previous state and the record permission are both read
     * from the view model's current state instead.
     */
    override fun invoke(state: PreviewState) =
        PreviewState.DisplayRecorder(
            imageUrl = result.imagePath,
            recorderState = RecorderState.Idle(hintText = UiText.StringResource(id = Res.string.create_your_cameo)),
            previousState = viewModel.state.value,
            hasRecordPermission = viewModel.state.value.hasRecordPermission
        )
}
