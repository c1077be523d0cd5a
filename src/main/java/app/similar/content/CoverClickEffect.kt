/*
 * Forwards a clicked feed cover to the state holder as a HomeFeedEvent.OnCoverClicked event.
 */
package app.similar.content

import app.ui.action.HomeFeedEvent
import revive.app.feature.home.domain.model.FeedCollectionItem

internal suspend fun CoverClickEffect(
    stateHolder: SimilarContentStateHolder,
    cover: FeedCollectionItem.Cover
) = stateHolder.handleEvent(HomeFeedEvent.OnCoverClicked(cover))
