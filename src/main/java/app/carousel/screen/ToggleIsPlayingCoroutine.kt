/*
 * Toggles playback of one motion in the displayed list. The tapped motion flips its isPlaying
 * flag, and any other playing motion is stopped.
 */
package app.carousel.screen

import app.state.collection.CollectionUiState.DisplayContent
import revive.app.feature.carousel.presentation.CarouselViewModel
import revive.app.feature.home.domain.model.FeedCollectionItem.Motion

class ToggleIsPlayingCoroutine(
    private val viewModel: CarouselViewModel,
    private val motion: Motion,
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        (viewModel.state.value as? DisplayContent)?.let { state ->
            val motions = state.motions.map { item ->
                when {
                    // Items match by motionItemId, not by equality, so a motion whose other fields
                    // have changed still matches.
                    item.motionItemId == motion.motionItemId -> {
                        item.copy(isPlaying = !item.isPlaying)
                    }

                    else -> if (item.isPlaying) {
                        // Stopping others means tapping B while A plays gives A false and B true.
                        // Tapping a playing A leaves nothing playing.
                        item.copy(isPlaying = false)
                    } else item
                }
            }
            // The new state is copied from the snapshot read above. Nothing happens when the state
            // was not DisplayContent.
            viewModel.setState { state.copy(motions = motions) }
        }
    }
}
