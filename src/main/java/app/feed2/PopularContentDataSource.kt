/*
 * Paged source of popular content, fetched by a limit and an optional cursor.
 */
package app.feed2

import app.intro.model.PagedResources
import revive.app.feature.gallery.data.model.PopularContent

interface PopularContentDataSource {
    suspend fun getPopularContent(limit: Int, cursor: String?): PagedResources<PopularContent>
}
