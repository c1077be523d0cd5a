/*
 * Each call sends HomeEvent.Scroll to the search view model to report a scroll.
 */
package app.search.ui

import app.home.HomeEvent
import revive.app.feature.search.vm.SearchViewModel

class SendSearchEventAction(
    private val viewModel: SearchViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.sendEvent(HomeEvent.Scroll)
}
