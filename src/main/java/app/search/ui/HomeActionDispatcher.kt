/*
 * Turns each FeedAction from the feed into the matching HomeEvent and sends it straight to the
 * SearchViewModel. Each branch passes the action's motion on unchanged, so the three cases differ
 * only in which event type is sent.
 */
package app.search.ui

import app.home.HomeEvent
import revive.app.feature.home.domain.model.FeedAction
import revive.app.feature.search.vm.SearchViewModel

class HomeActionDispatcher(
    private val model: SearchViewModel
) : Function1<FeedAction, Unit> {
    override fun invoke(action: FeedAction) {
        when (action) {
            is FeedAction.ContentClick -> {
                model.sendEvent(HomeEvent.MotionClicked(action.motion))
            }
            is FeedAction.FavouriteClick -> {
                model.sendEvent(HomeEvent.FavoriteButtonClicked(action.motion))
            }
            is FeedAction.PlayClick -> {
                model.sendEvent(HomeEvent.PlayClicked(action.motion))
            }
        }
    }
}
