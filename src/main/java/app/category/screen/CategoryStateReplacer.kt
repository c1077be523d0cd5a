package app.category.screen

import home.presentation.CollectionState
import home.presentation.HomeState

class CategoryStateReplacer(
    private val state: HomeState.Content,
    private val items: List<CollectionState>,
) : (HomeState) -> HomeState {
    /**
     * The items are applied to the current content state, or to the captured state when the current one is not content.
     */
    override fun invoke(current: HomeState) = (current as? HomeState.Content ?: state).copy(collectionStates = items)
}
