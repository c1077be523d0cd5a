/*
 * Each call sends a tap event to the search view model; it takes no arguments.
 */
package app.search.ui

import app.home.HomeEvent
import revive.app.feature.search.vm.SearchViewModel

class DismissSearchAction(
    private val viewModel: SearchViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.sendEvent(HomeEvent.Tap)
}
