/*
 * Maps a FeedAction to a HomeEvent in the same way as HomeActionDispatcher, but hands the event to
 * a callback rather than a view model.
 */
package app.search.ui

import app.home.HomeEvent
import app.home.category.Category
import revive.app.feature.home.domain.model.FeedAction

class HomeActionForwarder(
    private val onEvent: (HomeEvent) -> Unit
) : Function2<Category, FeedAction, Unit> {
    /**
     * The two-argument shape lets this be passed wherever a listener takes both the category and
     * the action.
     */
    override fun invoke(category: Category, action: FeedAction) {
        when (action) {
            is FeedAction.ContentClick -> {
                onEvent(HomeEvent.MotionClicked(action.motion))
            }
            is FeedAction.FavouriteClick -> {
                onEvent(HomeEvent.FavoriteButtonClicked(action.motion))
            }
            is FeedAction.PlayClick -> {
                onEvent(HomeEvent.PlayClicked(action.motion))
            }
        }
    }
}
