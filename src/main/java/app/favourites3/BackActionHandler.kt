/*
 * Adapts the view model to a no-argument callback that sends the Retry event on each call.
 */
package app.favourites3

import app.home.event.FeedAction as FavouritesEvent
import revive.app.feature.favourites.presentation.FavouritesViewModel

class BackActionHandler(private val viewModel: FavouritesViewModel) : Function0<Unit> {
    override fun invoke() = viewModel.sendEvent(FavouritesEvent.Retry)
}
