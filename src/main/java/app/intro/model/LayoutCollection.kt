/*
 * Groups a titled, paged item list with its audience, see-all flag and cursor.
 */
package app.intro.model

import app.audience.Audience

data class LayoutCollection(
    val id: Long,
    val title: String,
    val items: PagedResources<IntroItem>,
    val audience: Audience,
    val withSeeAll: Boolean,
    val cursor: String?,
)
