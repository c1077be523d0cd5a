/*
 * Reducer that ignores the incoming state and returns the captured state switched to the photo
 * editor, with its focused motion copied into the selected motion.
 */
package app.carousel.screen

import app.state.collection.CollectionUiState
import carousel.EntrySource

class SetPhotoEditorReducer(
    val state: CollectionUiState.DisplayContent
) : Function1<CollectionUiState, CollectionUiState> {
    override fun invoke(uiState: CollectionUiState): CollectionUiState {
        return state.copy(
            selectedMotionId = state.focusedMotionId,
            displayState = EntrySource.PHOTO_EDITOR
        )
    }
}
