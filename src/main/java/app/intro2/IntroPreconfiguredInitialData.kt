/*
 * Pairs an intro preconfigured item with its category info, which may be null.
 */
package app.intro2

import app.home.category.CategoryInfo
import app.intro.model.IntroItem.IntroPreconfigured

data class IntroPreconfiguredInitialData(
    val introPreconfigured: IntroPreconfigured,
    val categoryInfo: CategoryInfo?
)
