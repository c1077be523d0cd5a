package app.category.screen

import home.presentation.CollectionState
import home.presentation.HomeState

class CategoryStateReplacer(
    private val state: HomeState.Content,
    private val items: List<CollectionState>,
) : (HomeState) -> HomeState {
    /**
     * The current state is ignored, so anything changed since capture is overwritten.
     */
    override fun invoke(current: HomeState) = state.copy(collectionStates = items)
}
