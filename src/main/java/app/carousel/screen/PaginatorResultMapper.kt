/*
 * Gives the paginator its next key, which is the cursor of the page just loaded; that key is null
 * when the page carries none.
 */
package app.carousel.screen

import pagination.CollectionPaginator
import revive.app.feature.home.domain.model.FeedCollectionItem
import app.intro.model.PagedResources

class PaginatorResultMapper {
    suspend operator fun invoke(
        paginator: CollectionPaginator<String?, FeedCollectionItem.Motion>,
        items: PagedResources<FeedCollectionItem.Motion>
    ): String? {
        return items.cursor
    }
}
