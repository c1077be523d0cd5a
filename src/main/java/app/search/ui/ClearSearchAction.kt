package app.search.ui

import app.home.HomeEvent
import revive.app.feature.search.vm.SearchViewModel

class ClearSearchAction(
    private val model: SearchViewModel
) : Function0<Unit> {
    override fun invoke() {
        // The back button sends Pause, which the view model answers with Close.
        model.sendEvent(HomeEvent.Pause)
    }
}
