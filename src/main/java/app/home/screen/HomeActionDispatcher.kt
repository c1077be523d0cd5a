package app.home.screen

import app.effect.HomeEvent
import revive.app.feature.home.domain.model.FeedAction
import revive.app.feature.home.presentation.HomeViewModel

/**
 * Forwards a [FeedAction] to the view model as an event
 */
class HomeActionDispatcher(
    private val viewModel: HomeViewModel
) : (FeedAction) -> Unit {
    override fun invoke(action: FeedAction) {
        // Every feed action is sent as an IntroPreconfiguredActionReceived event, with no
        // filtering here.
        viewModel.sendEvent(HomeEvent.MotionActionReceived(action))
    }
}
