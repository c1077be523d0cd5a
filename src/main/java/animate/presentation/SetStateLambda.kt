/*
 * A state reducer that ignores the current state and always returns the captured one.
 */
package animate.presentation

import export.ExportState

class SetStateLambda(private val state: ExportState) : (ExportState) -> ExportState {

    override fun invoke( currentState: ExportState): ExportState {
        return state
    }
}
