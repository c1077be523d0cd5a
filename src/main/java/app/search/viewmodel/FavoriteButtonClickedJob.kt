/*
 * Toggles a motion's favourite flag through the view model's use case and reports either the
 * failure or the favourite click to analytics. On success it mirrors the change into whichever
 * list the current state shows.
 */
package app.search.viewmodel

import app.home.SearchUiState
import home.collections.toggleFavourite
import revive.app.feature.home.domain.model.FeedCollectionItem
import revive.app.feature.search.vm.SearchViewModel

class FavoriteButtonClickedJob(
    private val viewModel: SearchViewModel,
    private val motion: FeedCollectionItem.Motion,
) {
    suspend fun run() {
        viewModel.toggleFavouriteUseCase(motion)
            .onFailure {
                viewModel.searchAnalytics.onError(it)
                timber.log.Timber.e(it, "toggleFavourites: id = ${motion.motionItemId}")
            }.onSuccess { isFavorited ->
                viewModel.searchAnalytics.onFavouritesClick(
                    motion = motion,
                    pagePath = viewModel.state.value.searchQuery,
                    isAdd = isFavorited
                )

                // The new state is built from the current one before it is set
                val updatedState = when (val current = viewModel.state.value) {
                    is SearchUiState.SearchResult -> {
                        // filterIsInstance keeps only the Motion entries of the toggled list, so
                        // the result fits the motions field.
                        val updateMotions = current.motions.toggleFavourite(motion).filterIsInstance<FeedCollectionItem.Motion>()
                        current.copy(motions = updateMotions)
                    }

                    is SearchUiState.Empty -> {
                        // In the Empty state the motion may sit in any collection, so each
                        // collection's items are toggled.
                        val updatedCollections = current.collections.map {
                            it.copy(items = it.items.toggleFavourite(motion))
                        }
                        current.copy(collections = updatedCollections)
                    }

                    else -> return
                }
                // Only SearchResult and Empty states get here. Any other state returns from run
                // before this line, so the state is left unchanged even though analytics was
                // already sent.
                viewModel.setState { updatedState }
            }
    }
}
