/*
 * Reducer that returns a copy of a previously captured content state with its collection states
 * replaced by the given list, whatever state it receives.
 */
package app.category.screen

import home.presentation.CollectionState
import home.presentation.HomeState

internal class StateUpdater(
    private val oldState: HomeState.Content,
    private val items: ArrayList<CollectionState>
) : (HomeState) -> HomeState {

    override fun invoke(prev: HomeState): HomeState {
        return oldState.copy(collectionStates = items)
    }
}
