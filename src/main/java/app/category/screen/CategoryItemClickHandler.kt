/*
 * Forwards each collection item event from the category screen to the view model, wrapped as a
 * preconfigured-action home event.
 */
package app.category.screen

import app.ui.views.CollectionItemEvent
import home.presentation.HomeEvent
import revive.app.feature.category.presentation.CategoryViewModel

internal class CategoryItemClickHandler(private val viewModel: CategoryViewModel) :
    (CollectionItemEvent) -> Unit {

    override fun invoke(event: CollectionItemEvent) {
        viewModel.sendEvent(HomeEvent.OnPreconfiguredAction(event))
    }
}
