/*
 * Forwards each changed query text to the view model as a SearchQueryChanged event.
 */
package app.search.ui

import app.home.HomeEvent
import revive.app.feature.search.vm.SearchViewModel

class SearchQueryChangeHandler(
    private val model: SearchViewModel
) : Function1<String, Unit> {
    override fun invoke(query: String) {
        model.sendEvent(HomeEvent.SearchQueryChanged(query))
    }
}
