/*
 * Models the preview screen as a sealed set of states, each holding the state it replaced and a
 * mutable record-permission flag. Every variant's unwrap hands itself to PreviewStateHelper, which
 * follows the previousState chain backwards to pick the state to restore.
 */
package preview.state

import app.preview.LanvaVelPreview
import app.preview2.Image
import app.presentation.contract.UiState
import revive.app.R
import revive.app.feature.preview.presentation.model.ProcessingResult
import app.recorder.RecorderState
import ui.resources.IconTextItem
import java.io.File

sealed interface PreviewState : UiState {
    /**
     * Links each state to the one before it, forming a back chain that ends at null.
     */
    val previousState: PreviewState?
    var hasRecordPermission: Boolean

    data class Idle(
        override var hasRecordPermission: Boolean = false,
        override val previousState: PreviewState? = null,
    ) : PreviewState {
        override fun unwrap(): PreviewState? = PreviewStateHelper.unwrapState(this)
    }

    data class DisplayProgress(
        val canClose: Boolean = true,
        val text: Int = R.string.processing_video,
        val processingResult: ProcessingResult,
        override var hasRecordPermission: Boolean,
        override val previousState: PreviewState?,
    ) : PreviewState {
        override fun unwrap(): PreviewState? = PreviewStateHelper.unwrapState(this)
    }

    data class DisplayRecorder(
        val imageUrl: String,
        val recorderState: RecorderState,
        override var hasRecordPermission: Boolean,
        override val previousState: PreviewState?,
    ) : PreviewState {
        override fun unwrap(): PreviewState? = PreviewStateHelper.unwrapState(this)
    }

    data class DisplayResult(
        val placeholderImage: Image,
        val resultFile: File,
        val isMuted: Boolean,
        val audioId: String,
        val shareActions: List<IconTextItem>,
        val didUserShareOrSaveResult: Boolean,
        val displayExitPopup: Boolean,
        val lanvaVelPreviews: List<LanvaVelPreview>,
        override var hasRecordPermission: Boolean,
        override val previousState: PreviewState?,
    ) : PreviewState {
        override fun unwrap(): PreviewState? = PreviewStateHelper.unwrapState(this)
    }

    /**
     * Returns an earlier state to restore, or null if the chain holds none.
     */
    fun unwrap(): PreviewState?

    object PreviewStateHelper {
        // Walks back through the previous states, skipping progress and idle ones;
        // a recorder state found there gets its hint text cleared.
        fun unwrapState(receiver: PreviewState): PreviewState? {
            // Starts one step back, so the receiver itself is never returned; an Idle with no
            // previous state yields null.
            var outerState = receiver.previousState
            // Each pass moves one link back, and the loop ends only through a return.
            while (true) {
                // A null link falls to the else branch and returns null, and a DisplayResult is
                // also returned unchanged.
                when (outerState) {
                    is DisplayProgress,
                    is Idle ->
                        outerState = outerState.previousState

                    is DisplayRecorder ->
                        outerState = when (outerState.recorderState) {
                            is RecorderState.Idle ->
                                if ((outerState.recorderState as RecorderState.Idle).hintText != null) {
                                    // The copy keeps imageUrl and the permission flag. For
                                    // example, a DisplayProgress whose chain is Idle and then a
                                    // recorder whose Idle state has hint text returns that
                                    // recorder with RecorderState.Idle(null).
                                    return outerState.copy(recorderState = RecorderState.Idle(null))
                                } else {
                                    return outerState
                                }

                            else ->
                                return outerState
                        }

                    else ->
                        return outerState
                }
            }
        }
    }
}
