/*
 * Wraps a feed-action callback in a class that forwards each action unchanged.
 */
package app.search.ui

import revive.app.feature.home.domain.model.FeedAction

class ItemClickLambda(
    private val onItemClick: (FeedAction) -> Unit
) : (FeedAction) -> Unit {
    override fun invoke(action: FeedAction) {
        onItemClick.invoke(action)
    }
}
