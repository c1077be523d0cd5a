package app.search.viewmodel

import app.home.HomeNavigation
import revive.app.feature.category.presentation.model.CollectionStartSource
import revive.app.feature.search.vm.SearchViewModel

/**
 * Builds the effect that opens the chosen collection with the current search query.
 */
class SearchStartEventProvider(
    private val collection: CollectionStartSource.Collection,
    private val viewModel: SearchViewModel,
) : () -> HomeNavigation {
    override fun invoke(): HomeNavigation {
        // The query is read when invoked, not when constructed, so the effect carries the query
        // current at that moment.
        val query = viewModel.state.value.searchQuery
        return HomeNavigation.OpenCollectionScreen(
            collectionSource = collection,
            searchQuery = query,
        )
    }
}
