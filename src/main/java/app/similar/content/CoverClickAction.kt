/*
 * Turns a cover tap into a cover-clicked event and passes it to the state holder from a coroutine
 * launched on the given scope, so the tap itself never suspends.
 */
package app.similar.content

import app.ui.action.HomeFeedEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import revive.app.feature.home.domain.model.FeedCollectionItem

internal class CoverClickAction(
    private val scope: CoroutineScope,
    private val stateHolder: SimilarContentStateHolder,
) : (FeedCollectionItem.Cover) -> Unit {
    override fun invoke(cover: FeedCollectionItem.Cover) {
        scope.launch { stateHolder.handleEvent(HomeFeedEvent.OnCoverClicked(cover)) }
    }
}
