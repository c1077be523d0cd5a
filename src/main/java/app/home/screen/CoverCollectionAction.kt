/*
 * Builds a side effect that navigates to the category screen, starting from the captured cover's
 * id and its collection id.
 */
package app.home.screen

import app.effect.SideEffect
import revive.app.feature.category.presentation.model.CollectionStartSource
import revive.app.feature.home.domain.model.FeedCollectionItem

internal class CoverCollectionAction(
    private val cover: FeedCollectionItem.Cover,
) : () -> SideEffect {
    override fun invoke(): SideEffect = SideEffect.NavigateToCategory(
        source = CollectionStartSource.Cover(
            id = cover.coverId,
            collectionId = cover.coverCollectionId,
        ),
    )
}
