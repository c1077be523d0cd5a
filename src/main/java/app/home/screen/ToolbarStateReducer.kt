package app.home.screen

import app.effect.HomeState
import app.effect.copyWithSource

/**
 * Clears the source of the home state
 */
object ToolbarStateReducer : (HomeState) -> HomeState {
    /**
     * Passes null as the new source to copyWithSource on every call.
     */
    override fun invoke(state: HomeState): HomeState = state.copyWithSource(null)
}
