package app.search.viewmodel

import app.home.SearchUiState
import revive.app.feature.search.vm.SearchViewModel

class SearchMotionsLoader(private val model: SearchViewModel) {
    suspend operator fun invoke() {
        val currentState = model.state.value
        if (currentState !is SearchUiState.SearchResult) return

        // The state captured before this suspend call is copied, so changes made meanwhile are
        // overwritten.
        val motionsWithCollections = model.collectionRepository.reorderMotions(currentState.motions)

        model.setState {
            currentState.copy(motions = motionsWithCollections)
        }
    }
}
