/*
 * Reports each scroll direction event from the category list to the view model as a
 * categories-scrolled home event.
 */
package app.category.screen

import app.compose.util.ScrollEvent
import home.presentation.HomeEvent
import revive.app.feature.category.presentation.CategoryViewModel

internal class DirectionHandler(private val viewModel: CategoryViewModel) :
    (ScrollEvent) -> Unit {

    override fun invoke(direction: ScrollEvent) {
        viewModel.sendEvent(HomeEvent.CategoriesScrolled(direction))
    }
}
