/*
 * Works like MotionListReducer but narrows the carousel to the single given motion. On
 * DisplayContent only the motions field changes, to a one-item list. Any other state becomes a new
 * DisplayContent that selects this motion, seeds single-select with the given image and never
 * shows old onboarding.
 */
package revive.app.feature.carousel.presentation

import app.state.collection.CollectionUiState as CarouselState
import app.gallery.state.ScalableImage
import app.gallery.state.SelectionState
import revive.app.feature.carousel.presentation.model.getScrollToPosition
import revive.app.feature.gallery.data.model.ImageContentUiModel
import revive.app.feature.home.domain.model.FeedCollectionItem

internal class MotionStateReducer(
    private val currentState: CarouselState,
    private val motion: FeedCollectionItem.Motion,
    private val viewModel: CarouselViewModel,
    private val imageContent: ImageContentUiModel
) : (CarouselState) -> CarouselState {

    override fun invoke(state: CarouselState): CarouselState =
        if (state is CarouselState.DisplayContent) {
            // The earlier selectedMotionId is kept, even if it no longer matches the only motion
            // left.
            state.copy(motions = listOf(motion))
        } else {
            CarouselState.DisplayContent(
                motions = listOf(motion),
                selectedMotionId = motion.motionItemId,
                selectionMode = SelectionState.SingleSelect(
                    selectedPhoto = ScalableImage(
                        imageContent = imageContent,
                        multiplier = 1,
                        fitWidth = viewModel.selectedIndex
                    )
                ),
                galleryActiveState = viewModel.contentSource,
                scrollToPosition = viewModel.loadSettings().displayStrategy.getScrollToPosition(),
                displayOldOnboarding = false,
                isSelectionModeToggleEnabled = viewModel.run { !isCachingEnabled || !canTakePhoto },
                isChangingMotionEnabled = viewModel.isCaptureAllowed
            )
        }
}
