/*
 * Tells which tool panel is open: the similar-content panel with its state holder, or the
 * add-intro panel with its view state.
 */
package app.preview

import lanvavel.compose.ToolViewState
import app.similar.content.SimilarContentStateHolder

sealed interface ToolPanelState {

    class SimilarContentState(val similarContentStateHolder: SimilarContentStateHolder) : ToolPanelState

    class AddIntroState(val addIntroState: ToolViewState) : ToolPanelState
}
