package app.favourites3

import app.home.event.ContentState
import revive.app.feature.home.domain.model.FeedCollectionItem

class ListStateReducer(
    private val items: List<FeedCollectionItem.Motion>
) : (ContentState) -> ContentState {
    /**
     * Ignores previous. An empty list gives Error (the empty favourites view): [] -> Error, [a, b] -> DisplayContent([a,
     * b]).
     */
    override fun invoke(previous: ContentState) =
        if (items.isEmpty()) ContentState.Error else ContentState.DisplayContent(items)
}
