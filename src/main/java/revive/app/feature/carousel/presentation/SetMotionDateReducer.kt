/*
 * Marks a motion as focused by storing its id in the focusedMotionId of DisplayContent. Any other
 * state passes through unchanged, so a focus set during loading or error is lost.
 */
package revive.app.feature.carousel.presentation

import app.state.collection.CollectionUiState as CarouselState
import revive.app.feature.home.domain.model.FeedCollectionItem

class SetMotionDateReducer(
    private val motion: FeedCollectionItem.Motion
) : (CarouselState) -> CarouselState {
    override fun invoke(state: CarouselState): CarouselState =
        if (state is CarouselState.DisplayContent) {
            state.copy(focusedMotionId = motion.motionItemId)
        } else {
            state
        }

}
