package app.search.ui

import app.home.HomeEvent
import revive.app.feature.search.vm.SearchViewModel

class ClearSearchAction(
    private val model: SearchViewModel
) : Function0<Unit> {
    override fun invoke() {
        // Clearing resets the screen by sending Startup, not a dedicated clear event.
        model.sendEvent(HomeEvent.Startup)
    }
}
