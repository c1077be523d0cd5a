/*
 * Asks a category's carousel for its next page once the category has been looked up by id.
 */
package app.category.screen

import revive.app.feature.category.presentation.CategoryViewModel

internal suspend fun loadNextPage(viewModel: CategoryViewModel, categoryId: Long) {
    val category = viewModel.getCollectionById(categoryId)
    val state = viewModel.getCarouselState(category)
    // A null or empty next key means there is no further page to request, so the call is skipped.
    if (state.nextKey.isNullOrEmpty()) return

    state.loadNext()
}
