package revive.app.feature.carousel.presentation

import carousel.CarouselState
import app.gallery.state.ScalableImage
import app.gallery.state.SelectionState
import revive.app.feature.carousel.presentation.model.getScrollToPosition
import revive.app.feature.gallery.data.model.ImageContentUiModel
import revive.app.feature.home.domain.model.FeedCollectionItem

/**
 * Replaces the motion list, or builds the first content state around it.
 */
internal class MotionListReducer(
    private val motions: List<FeedCollectionItem.Motion>,
    private val viewModel: CarouselViewModel,
    private val imageContent: ImageContentUiModel,
    private val motion: FeedCollectionItem.Motion?
) : (CarouselState) -> CarouselState {
    override fun invoke(state: CarouselState): CarouselState =
        if (state is CarouselState.DisplayContent) {
            // Existing content keeps its focus, selection and scroll position.
            state.copy(motions = motions)
        } else {
            // The old onboarding shows only in capture mode while external file access is missing.
            // Capture is allowed unless caching is on and access is granted.
            CarouselState.DisplayContent(
                focusedMotionId = motion?.motionItemId,
                motions = motions,
                selectionMode = SelectionState.SingleSelect(
                    selectedContent = ScalableImage(
                        imageContent = imageContent,
                        baseScale = 1,
                        index = viewModel.selectedIndex
                    )
                ),
                displayState = viewModel.galleryDisplayState,
                scrollToPosition = viewModel.loadSettings().scrollTarget.getScrollToPosition(),
                displayOldOnboarding = viewModel.loadSettings().captureMode && !viewModel.hasExternalFilesAccess,
                isCaptureAllowed = viewModel.run { !isCachingEnabled || !hasExternalFilesAccess },
                isCaptureVisible = viewModel.isCaptureAllowed()
            )
        }
}
