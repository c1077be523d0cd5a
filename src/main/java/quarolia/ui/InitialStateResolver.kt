/*
 * Resolves a preview state from the held recorder state and ignores the state it is given.
 */
package quarolia.ui

import preview.state.PreviewState
import app.recorder.RecorderState

class InitialStateResolver(
    private val timerState: PreviewState.DisplayRecorder
) : (PreviewState) -> PreviewState {
    /**
     * When unwrapState yields null, it falls back to the held state copied with an Idle recorder
     * state.
     */
    override fun invoke(state: PreviewState): PreviewState =
        PreviewState.PreviewStateHelper.unwrapState(timerState)
            ?: timerState.copy(recorderState = RecorderState.Idle(null))
}
