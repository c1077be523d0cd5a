/*
 * Turns a selected category id into a load-next-page event sent to the view model.
 */
package app.category.screen

import home.presentation.HomeEvent
import revive.app.feature.category.presentation.CategoryViewModel

internal class CategorySelectHandler(private val viewModel: CategoryViewModel) : (Long) -> Unit {

    override fun invoke(id: Long) {
        viewModel.sendEvent(HomeEvent.LoadNextPage(id))
    }
}
