/*
 * Each HomeEvent is relayed unchanged to the search view model through sendEvent.
 */
package app.search.ui

import app.home.HomeEvent
import revive.app.feature.search.vm.SearchViewModel

class SearchViewModelEventReference(
    private val viewModel: SearchViewModel,
) : (HomeEvent) -> Unit {

    override fun invoke(event: HomeEvent) {
        viewModel.sendEvent(event)
    }
}
