/*
 * Reducer that puts a motion list into the carousel state. An existing DisplayContent keeps all
 * its other fields and only swaps its motions. Any other state is replaced by a new DisplayContent
 * built from the view model's current settings and flags, with the given image as the single
 * selected photo.
 */
package revive.app.feature.carousel.presentation

import app.state.collection.CollectionUiState as CarouselState
import app.gallery.state.ScalableImage
import app.gallery.state.SelectionState
import revive.app.feature.carousel.presentation.model.getScrollToPosition
import revive.app.feature.gallery.data.model.ImageContentUiModel
import revive.app.feature.home.domain.model.FeedCollectionItem

internal class MotionListReducer(
    private val motions: List<FeedCollectionItem.Motion>,
    private val viewModel: CarouselViewModel,
    private val imageContent: ImageContentUiModel,
    private val motion: FeedCollectionItem.Motion?
) : (CarouselState) -> CarouselState {
    override fun invoke(state: CarouselState): CarouselState =
        if (state is CarouselState.DisplayContent) {
            // Selection, selected id and flags stay as they are, so motion and imageContent have
            // no effect on this path.
            state.copy(motions = motions)
        } else {
            CarouselState.DisplayContent(
                selectedMotionId = motion?.motionItemId,
                motions = motions,
                selectionMode = SelectionState.SingleSelect(
                    selectedPhoto = ScalableImage(
                        imageContent = imageContent,
                        multiplier = 1,
                        fitWidth = viewModel.selectedIndex
                    )
                ),
                galleryActiveState = viewModel.contentSource,
                scrollToPosition = viewModel.loadSettings().displayStrategy.getScrollToPosition(),
                displayOldOnboarding = viewModel.loadSettings().isOnboarding && !viewModel.canTakePhoto,
                isSelectionModeToggleEnabled = viewModel.run { !isCachingEnabled || !canTakePhoto },
                isChangingMotionEnabled = viewModel.isCaptureAllowed
            )
        }
}
