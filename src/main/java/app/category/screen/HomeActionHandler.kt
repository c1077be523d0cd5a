/*
 * Maps each feed action to the matching home event and sends it to the view model, covering
 * content clicks, play clicks and favourite clicks.
 */
package app.category.screen

import home.presentation.HomeEvent
import revive.app.feature.category.presentation.CategoryViewModel
import revive.app.feature.home.domain.model.FeedAction

internal class HomeActionHandler(private val viewModel: CategoryViewModel) :
    (FeedAction) -> Unit {

    override fun invoke(action: FeedAction) {
        // Each branch passes the action object itself into the event, so the view model receives
        // its full payload.
        when (action) {
            is FeedAction.ContentClick -> viewModel.sendEvent(
                HomeEvent.OnMotionClicked(
                    action
                )
            )

            is FeedAction.PlayClick -> viewModel.sendEvent(HomeEvent.OnPlayClicked(action))
            is FeedAction.FavouriteClick -> viewModel.sendEvent(
                HomeEvent.AddToFavouriteClicked(
                    action
                )
            )
        }
    }
}
