/*
 * Handles a tap on a motion by logging the click, making sure the motion is saved in the
 * collection repository, and then emitting an effect that opens the carousel screen. In the Empty
 * state the carousel pages through the motion's collection. In any other state it shows only that
 * single cached motion. If saving fails, the error is logged and reported, and no navigation
 * happens.
 */
package app.search.viewmodel

import app.home.HomeNavigation
import app.home.SearchUiState
import revive.app.feature.carousel.presentation.model.DisplayStrategy
import revive.app.feature.home.domain.model.FeedCollectionItem
import revive.app.feature.search.vm.SearchViewModel

class MotionClickedJob(
    private val viewModel: SearchViewModel,
    private val motion: FeedCollectionItem.Motion,
) {
    suspend fun run() {
        viewModel.searchAnalytics.onContentClick(motion = motion)

        viewModel.collectionRepository.saveMotionIfMissing(motion)
            .onFailure {
                timber.log.Timber.e(it, "can't save motion")
                viewModel.searchAnalytics.onError(it)
            }.onSuccess {
                val strategy = when (val current = viewModel.state.value) {
                    is SearchUiState.Empty -> {
                        // If no collection matches the motion's collection id, nextCursor is null
                        // and the scroll position falls back to 0. If a matching collection lacks
                        // the motion, indexOf yields -1.
                        val collection = current.collections
                            .firstOrNull { it.id == motion.motionCollectionId }
                        DisplayStrategy.DisplayCarousel(
                            collectionId = motion.motionCollectionId,
                            nextCursor = collection?.nextCursor,
                            scrollToPosition = collection?.items?.indexOf(motion) ?: 0,
                        )
                    }

                    else -> DisplayStrategy.DisplaySingleCached(
                        introId = motion.motionItemId,
                        cacheCollectionId = motion.motionCollectionId,
                    )
                }
                viewModel.setEffect {
                    HomeNavigation.OpenCarouselScreen(
                        displayStrategy = strategy,
                        searchQuery = viewModel.state.value.searchQuery,
                    )
                }
            }
    }
}
