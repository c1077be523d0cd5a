/*
 * A callable that builds an event to open the collection screen for the given cover. It reads the
 * search query from the view model's state each time it is invoked, not when it is constructed.
 */
package app.search.viewmodel

import app.home.HomeNavigation
import revive.app.feature.category.presentation.model.CollectionStartSource
import revive.app.feature.search.vm.SearchViewModel

class CollectionStartAction(
    private val cover: CollectionStartSource.Cover,
    private val model: SearchViewModel,
) : () -> HomeNavigation.OpenCollectionScreen {
    override fun invoke(): HomeNavigation.OpenCollectionScreen {
        val searchQuery = model.state.value.searchQuery
        return HomeNavigation.OpenCollectionScreen(collectionSource = cover, searchQuery = searchQuery)
    }
}
