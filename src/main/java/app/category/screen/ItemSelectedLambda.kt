/*
 * Click callback that forwards a selected collection title to the category view model as a
 * TitleClick event.
 */
package app.category.screen

import home.presentation.CollectionTitleState
import home.presentation.HomeEvent
import revive.app.feature.category.presentation.CategoryViewModel

class ItemSelectedLambda(
    private val viewModel: CategoryViewModel
) : Function1<CollectionTitleState, Unit> {
    override fun invoke(item: CollectionTitleState) {
        viewModel.sendEvent(HomeEvent.TitleClick(item))
    }
}
