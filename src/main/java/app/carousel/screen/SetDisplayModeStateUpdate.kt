/*
 * Switches the gallery's active content source to the one whose index matches an integer mode
 * value.
 */
package app.carousel.screen

import app.state.collection.CollectionUiState
import app.state.collection.CollectionUiState.DisplayContent
import app.toolbar.ContentSource

class SetDisplayModeStateUpdate(
    private val state: DisplayContent,
    private val modeValue: Int
) : (CollectionUiState) -> CollectionUiState {
    override fun invoke(collectionState: CollectionUiState): CollectionUiState {
        // A modeValue that no ContentSource index matches throws NoSuchElementException. If
        // indexes repeat, the first constant in declaration order wins.
        val newMode = ContentSource.values().first { it.index == modeValue }
        return state.copy(galleryActiveState = newMode)
    }
}
