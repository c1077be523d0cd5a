/*
 * Flattens a category into id, title, pro flag and new flag for analytics; the CategoryInfo
 * constructor always reports hasNew as false.
 */
package app.analytics.properties

import app.home.category.Category
import app.home.category.CategoryInfo

data class CategoryAnalyticProperty(
  val id: Long,
  val title: String?,
  val isPro: Boolean,
  val hasNew: Boolean
) {
    constructor(category: Category) : this(category.id, category.title, category.isPro, category.hasNew)
    constructor(category: CategoryInfo) : this(category.id, category.title, category.isPro, false)
}
