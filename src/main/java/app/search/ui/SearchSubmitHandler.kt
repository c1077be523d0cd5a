/*
 * Sends the submitted query to the view model as a SearchClick event.
 */
package app.search.ui

import app.home.HomeEvent
import revive.app.feature.search.vm.SearchViewModel

class SearchSubmitHandler(
    private val model: SearchViewModel
) : Function1<String, Unit> {
    override fun invoke(query: String) {
        model.sendEvent(HomeEvent.SearchClick(query))
    }
}
