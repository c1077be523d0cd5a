package app.carousel

import revive.app.feature.home.domain.model.FeedAction

// Passes on only play and favourite clicks.
internal class ActionFilter(private val onAction: (FeedAction) -> Unit) : (FeedAction) -> Unit {
    override fun invoke(action: FeedAction) {
        // Subtypes of these two also pass, since the checks use is.
        if (action is FeedAction.PlayClick || action is FeedAction.FavouriteClick) onAction(action)
    }
}
