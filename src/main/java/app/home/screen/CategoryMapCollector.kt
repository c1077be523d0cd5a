/*
 * Sits between the category flow and a downstream collector, turning each category list into
 * banner items. When the view model has banner settings, a promo banner built from them is placed
 * between the categories. The settings are read again on each emission, so a change shows up with
 * the next list.
 */
package app.home.screen

import app.home.banner.BannerItem
import app.home.category.Category
import kotlinx.coroutines.flow.FlowCollector
import revive.app.feature.home.presentation.HomeViewModel

class CategoryMapCollector(
    private val downstream: FlowCollector<List<BannerItem>>,
    private val viewModel: HomeViewModel,
) : FlowCollector<List<Category>> {
    override suspend fun emit(value: List<Category>) {
        val categories = value
        val bannerSettings = viewModel.bannerSettings.value
        val bannerItems =
            if (bannerSettings != null) {
                val items = mutableListOf<BannerItem>()
                // iterate and insert banner after every N items
                var index = 0
                var insertedCount = 0
                // index counts output slots, and index minus insertedCount is the next category,
                // so the loop ends once every category is placed. With position 3 and categories A
                // to E the output is A, B, C, banner, D, E, and no banner follows the last
                // category.
                while (index - insertedCount < categories.size) {
                    // Check if we need to insert banner
                    if (index > 0 && index % bannerSettings.position == 0) {
                        items.add(
                            BannerItem.Banner(
                                title = bannerSettings.title,
                                subtitle = bannerSettings.subtitle,
                                backgroundUrl = bannerSettings.backgroundUrl,
                                buttonText = bannerSettings.buttonText,
                            )
                        )
                        insertedCount++
                    } else {
                        // Add collection item
                        items.add(BannerItem.Collection(categories[index - insertedCount]))
                    }
                    index++
                }
                items
            } else {
                // Without banner settings, each category maps straight to a collection item, in
                // order.
                categories.map { BannerItem.Collection(it) }
            }
        downstream.emit(bannerItems)
    }
}
