/*
 * Handles each emitted motion list: it can put a fixed motion in front, picks which index to
 * focus, loads recent photos and hands a MotionListReducer to the view model. The shared
 * BooleanRef ensures only the first emission uses initialIndex. Every later emission focuses on
 * whichever motion is playing in the current DisplayContent state.
 */
package revive.app.feature.carousel.presentation

import app.state.collection.CollectionUiState as CarouselState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import revive.app.feature.home.domain.model.FeedCollectionItem

internal class CollectionFlowCollector(
    private val motion: FeedCollectionItem.Motion?,
    private val initialScrollDone: Ref.BooleanRef,
    private val viewModel: CarouselViewModel,
    private val initialIndex: Int
) : FlowCollector<List<FeedCollectionItem.Motion>> {
    override suspend fun emit(value: List<FeedCollectionItem.Motion>) {
        var list = value
        // The extra motion takes index 0, so initialIndex and the playing-motion index both count
        // it.
        if (motion != null) list = (listOf(motion) + list)
        val motions: List<FeedCollectionItem.Motion> =
            if (initialScrollDone.element) {
                // Later emissions keep focus on the motion that is currently playing
                val selectedIndex =
                    viewModel.state.value.let { it as? CarouselState.DisplayContent }?.motions?.indexOfFirst { it.isPlaying }
                        ?: -1
                viewModel.run { list.focusMotionAt(selectedIndex) }
            } else {
                // Flipped before focusing, so every later emission takes the playing-motion
                // branch.
                initialScrollDone.element = true
                viewModel.run { list.focusMotionAt(initialIndex) }
            }
        val imageContent =
            viewModel.galleryRepository.loadRecentlyUsedPhotos(viewModel.layoutType)
        // The playing motion of the focused list becomes the selected motion, but only when a
        // fresh DisplayContent is built.
        viewModel.setState(
            MotionListReducer(
                motions = motions,
                viewModel = viewModel,
                imageContent = imageContent,
                motion = motions.firstOrNull { it.isPlaying }
            )
        )
    }
}
