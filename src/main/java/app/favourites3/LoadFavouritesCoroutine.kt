/*
 * Subscribes to the repository's collections flow and turns each emitted motion list into a new
 * view state through ListStateReducer.
 */
package app.favourites3

import kotlinx.coroutines.flow.FlowCollector
import revive.app.feature.favourites.presentation.FavouritesViewModel
import revive.app.feature.home.domain.model.FeedCollectionItem

class LoadFavouritesCoroutine(private val viewModel: FavouritesViewModel) {
    /**
     * Collect suspends until the flow completes or this coroutine is cancelled.
     */
    suspend operator fun invoke() =
        viewModel.repository.observeCollections().collect(FavouritesFlowCollector(viewModel))

    class FavouritesFlowCollector(
        private val viewModel: FavouritesViewModel
    ) : FlowCollector<List<FeedCollectionItem.Motion>> {
        override suspend fun emit(value: List<FeedCollectionItem.Motion>) {
            viewModel.setState(ListStateReducer(value))
        }
    }
}
