/*
 * Reorders the motions of a search result on screen through the collection repository, then writes
 * them back into state.
 */
package app.search.viewmodel

import app.home.SearchUiState
import revive.app.feature.search.vm.SearchViewModel

class SearchMotionsLoader(private val model: SearchViewModel) {
    suspend operator fun invoke() {
        val currentState = model.state.value
        if (currentState !is SearchUiState.SearchResult) return

        // The state is read again after this suspend call, so changes made meanwhile are kept.
        val motionsWithCollections = model.collectionRepository.reorderMotions(currentState.motions)

        model.setState {
            val latestState = model.state.value
            // The new order is applied only if a result is still on screen with the same motions;
            // otherwise the newer state is kept unchanged.
            if (latestState is SearchUiState.SearchResult && latestState.motions == currentState.motions) {
                latestState.copy(motions = motionsWithCollections)
            } else {
                latestState
            }
        }
    }
}
