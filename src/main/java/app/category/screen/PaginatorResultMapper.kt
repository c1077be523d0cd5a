/*
 * Maps a loaded page to its cursor, returned as Any? so it fits any paginator.
 */
package app.category.screen

import app.intro.model.PagedResources
import pagination.CollectionPaginator

internal class PaginatorResultMapper {

    internal suspend operator fun invoke(
        paginator: CollectionPaginator<*, *>,
        page: PagedResources<*>
    ): Any? {
        return page.cursor
    }
}
