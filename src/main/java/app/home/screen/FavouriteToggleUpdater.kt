/*
 * Reducer that ignores its input and copies the captured display state, clearing
 * currentlyPlayingItem when it matches item and otherwise setting it to item.
 */
package app.home.screen

import app.effect.HomeState
import revive.app.feature.home.domain.model.FeedCollectionItem

class FavouriteToggleUpdater(private val state: HomeState.DisplayContent, private val item: FeedCollectionItem) : (HomeState) -> HomeState {

    override operator fun invoke(it: HomeState): HomeState = (state.copy(currentlyPlayingItem = if (item.isSameItem(state.currentlyPlayingItem)) null else item))
}
