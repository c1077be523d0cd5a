package app.home.screen

import app.effect.HomeEvent
import app.ui.views.CollectionItemEvent
import revive.app.feature.home.presentation.HomeViewModel

/**
 * Forwards a [CollectionItemEvent] to the view model as an event
 */
class HomeEventDispatcher(
    private val viewModel: HomeViewModel
) : (CollectionItemEvent) -> Unit {
    override fun invoke(action: CollectionItemEvent) {
        // Every collection item event is sent unchanged, wrapped as MotionActionReceived.
        viewModel.sendEvent(HomeEvent.IntroPreconfiguredActionReceived(action))
    }
}
