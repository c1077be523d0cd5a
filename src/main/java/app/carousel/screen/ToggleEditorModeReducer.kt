/*
 * Reducer that flips the captured state between the carousel and the photo editor. Any display
 * state other than CAROUSEL, not only PHOTO_EDITOR, becomes CAROUSEL.
 */
package app.carousel.screen

import app.state.collection.CollectionUiState
import carousel.EntrySource

class ToggleEditorModeReducer(
    val state: CollectionUiState.DisplayContent
) : Function1<CollectionUiState, CollectionUiState> {
    override fun invoke(uiState: CollectionUiState): CollectionUiState {
        return state.copy(
            displayState = when (state.displayState) {
                EntrySource.CAROUSEL -> EntrySource.PHOTO_EDITOR
                else -> EntrySource.CAROUSEL
            }
        )
    }
}
