/*
 * Builds the loaded screen state from a motion list, the chosen motion, the image content and
 * flags read from the carousel view model. A state that is already DisplayContent keeps everything
 * except its motions. Any other state is replaced by a new DisplayContent. That new state starts
 * with a single-select expanded image and a scroll target taken from the saved display strategy.
 */
package app.carousel.screen

import app.gallery.state.ScalableImage
import app.gallery.state.SelectionState.SingleSelect
import app.state.collection.CollectionUiState
import app.state.collection.CollectionUiState.DisplayContent
import revive.app.feature.carousel.presentation.CarouselViewModel
import revive.app.feature.carousel.presentation.model.getScrollToPosition
import revive.app.feature.gallery.data.model.ImageContentUiModel
import revive.app.feature.home.domain.model.FeedCollectionItem.Motion

class BuildLoadedStateUpdate(
    private val motions: List<Motion>,
    private val viewModel: CarouselViewModel,
    private val imageContent: ImageContentUiModel,
    private val selectedMotion: Motion?
) : (CollectionUiState) -> CollectionUiState {
    override fun invoke(collectionState: CollectionUiState): CollectionUiState {
        // Once content is shown, only the motion list changes, so the current selection, scroll
        // target and flags survive a reload.
        if (collectionState is DisplayContent) {
            return collectionState.copy(motions = motions)
        }
        // A null selectedMotion leaves the selected id null.
        val selectedMotionId = selectedMotion?.motionItemId
        val selection = SingleSelect(
            ScalableImage(
                imageContent = imageContent,
                multiplier = 1,
                fitWidth = viewModel.selectedIndex,
                isExpanded = true
            )
        )
        // The settings load on every build from another state, and their display strategy decides
        // where the list first scrolls.
        val settings = viewModel.loadSettings()
        val scrollPosition = settings.displayStrategy.getScrollToPosition()

        // The two flags are exact opposites: with caching on and canTakePhoto false,
        // displayOldOnboarding is true and the toggle is disabled; in any other combination,
        // onboarding is false and the toggle is enabled.
        return DisplayContent(
            motions = motions,
            selectedMotionId = selectedMotionId,
            selectionMode = selection,
            galleryActiveState = viewModel.contentSource,
            scrollToPosition = scrollPosition,
            displayOldOnboarding = viewModel.isCachingEnabled && !viewModel.canTakePhoto,
            isChangingMotionEnabled = viewModel.isCaptureAllowed,
            isSelectionModeToggleEnabled = !viewModel.isCachingEnabled || !viewModel.canTakePhoto
        )
    }
}
