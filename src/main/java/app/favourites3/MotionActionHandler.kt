/*
 * Translates the three feed actions on a motion into the matching view-model events, passing the
 * action's motion through unchanged.
 */
package app.favourites3

import app.home.event.FeedAction as FavouritesEvent
import revive.app.feature.favourites.presentation.FavouritesViewModel
import revive.app.feature.home.domain.model.FeedAction

class MotionActionHandler(private val viewModel: FavouritesViewModel) : Function1<FeedAction, Unit> {
    override fun invoke(action: FeedAction) {
        // Each action type sends exactly one event, and a FavouriteClick becomes
        // RemoveFromFavourites rather than a toggle event.
        when (action) {
            is FeedAction.ContentClick -> viewModel.sendEvent(
                FavouritesEvent.MotionClick(
                    action.motion
                )
            )

            is FeedAction.PlayClick -> viewModel.sendEvent(
                FavouritesEvent.PlayClick(
                    action.motion
                )
            )

            is FeedAction.FavouriteClick -> viewModel.sendEvent(
                FavouritesEvent.RemoveFromFavourites(
                    action.motion
                )
            )
        }
    }
}
