/*
 * Handles a tap on the single-select photo. It swaps the photo between scale 1 and its fit scale,
 * clears any pan offset, flips the expanded flag and clears the selected flag.
 */
package app.carousel.screen

import androidx.compose.ui.geometry.Offset
import app.gallery.state.ScalableImage
import app.gallery.state.SelectionState
import app.gallery.state.SelectionState.SingleSelect
import app.state.collection.CollectionUiState
import app.state.collection.CollectionUiState.DisplayContent

class SelectPhotoStateUpdate(
    private val state: DisplayContent,
    private val photoState: SelectionState,
    private val photo: ScalableImage
) : (CollectionUiState) -> CollectionUiState {
    override fun invoke(collectionState: CollectionUiState): CollectionUiState {
        // The scale must be exactly 1f to zoom in. For example, scale 1 becomes fitScale, say 1.8,
        // and the next tap from 1.8 returns it to 1.
        val newScale = if (photo.scale == 1f) photo.fitScale else 1f
        // photoState must be a SingleSelect, or the cast throws ClassCastException.
        return state.copy(
            selectionMode = (photoState as SingleSelect).copy(
                selectedPhoto = photo.copy(
                    scale = newScale,
                    translation = Offset.Zero,
                    isExpanded = !photo.isExpanded,
                    isSelected = false
                )
            )
        )
    }
}
