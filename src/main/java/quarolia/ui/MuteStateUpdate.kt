/*
 * Returns the held result state copied with isMuted set to enabled, ignoring the state the reducer
 * receives.
 */
package quarolia.ui

import preview.state.PreviewState

class MuteStateUpdate(
    private val state: PreviewState.DisplayResult,
    private val enabled: Boolean
) : (PreviewState) -> PreviewState {
    override fun invoke(state: PreviewState): PreviewState =
        this.state.copy(isMuted = enabled)
}
