/*
 * A closed set of banner contents: either a titled banner with button text, or a wrapped category.
 */
package app.home.banner

import app.home.category.Category

sealed interface BannerItem {
  data class Banner(
    val title: String,
    val subtitle: String?,
    val backgroundUrl: String?,
    val buttonText: String
  ) : BannerItem

  data class Collection(val category: Category) : BannerItem
}
