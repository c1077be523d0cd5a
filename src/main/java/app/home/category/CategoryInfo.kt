/*
 * Carries a category's metadata without its items; every field must be supplied.
 */
package app.home.category

data class CategoryInfo(
    val id: Long,
    val title: String,
    val sortIndex: Int,
    val withSeeAll: Boolean,
    val nextCursor: String?,
    val isPro: Boolean
)
