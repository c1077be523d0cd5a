/*
 * Loads one further page of a category's collection from the remote source and keeps only its
 * motion items, paired with the next cursor.
 */
package app.category.screen

import app.home.category.Category
import app.intro.model.PagedResources
import revive.app.feature.category.presentation.CategoryViewModel
import revive.app.feature.core.data.model.CollectionLoadStrategy
import revive.app.feature.home.domain.model.FeedCollectionItem

internal class CollectionPaginatorLoader(
    private val collection: Category,
    private val viewModel: CategoryViewModel
) {

    internal suspend operator fun invoke(cursor: String): Result<PagedResources<FeedCollectionItem>> {
        // Asks for 20 items after the given cursor; a failed load passes through map unchanged as
        // a failed Result.
        return viewModel.collectionRepository.loadCollectionWithStrategy(
            CollectionLoadStrategy.Remotely(
                collection.id,
                20,
                cursor,
                true
            )
        ).map { category ->
            PagedResources(
                content = category.items.filterIsInstance<FeedCollectionItem.Motion>(),
                cursor = category.nextCursor
            )
        }
    }
}
