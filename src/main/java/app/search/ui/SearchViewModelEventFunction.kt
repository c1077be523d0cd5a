/*
 * Each HomeEvent is passed unchanged to the search view model, as a plain (HomeEvent) -> Unit
 * function.
 */
package app.search.ui

import app.home.HomeEvent
import revive.app.feature.search.vm.SearchViewModel

class SearchViewModelEventFunction(private val viewModel: SearchViewModel) : (HomeEvent) -> Unit {
    override fun invoke(event: HomeEvent) = viewModel.sendEvent(event)
}
