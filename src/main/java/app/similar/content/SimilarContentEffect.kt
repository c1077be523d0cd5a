/*
 * Maps a FeedAction from a category row onto the matching HomeFeedEvent, pairs it with that
 * category, and hands it to the state holder.
 */
package app.similar.content

import app.home.category.Category
import app.ui.action.HomeFeedEvent
import revive.app.feature.home.domain.model.FeedAction

internal suspend fun SimilarContentEffect(
    action: FeedAction,
    stateHolder: SimilarContentStateHolder,
    category: Category
) {
    // Each branch passes the action object itself, so the event carries both the category and the
    // original click data.
    when (action) {
        is FeedAction.ContentClick -> {
            stateHolder.handleEvent(
                HomeFeedEvent.OnMotionClicked(category, action)
            )
        }

        is FeedAction.FavouriteClick -> {
            stateHolder.handleEvent(
                HomeFeedEvent.AddToFavouriteClicked(category, action)
            )
        }

        is FeedAction.PlayClick -> {
            stateHolder.handleEvent(
                HomeFeedEvent.OnPlayClicked(category, action)
            )
        }
    }
}
