/*
 * Marks a collection as failed when its paging load throws, without hiding items that already
 * loaded. The handler logs the error, then reads the view model's current state once. If that
 * state is HomeState.Content, it rebuilds the collection list and writes it back through
 * CategoryStateReplacer. Any other state is left unchanged.
 */
package app.category.screen

import app.home.category.Category
import home.presentation.CollectionState
import home.presentation.HomeState
import logging.Logger
import revive.app.feature.category.presentation.CategoryViewModel
import ui.text.UiText

class CreateCollectionPaginatorErrorHandler(
    val viewModel: CategoryViewModel,
    val collection: Category
) {
    suspend operator fun invoke(error: Throwable?) {
        val collectionId = collection.id
        Logger.e(error, "can't load motions for collection #$collectionId")
        Logger.e(error, "error for collection: $collectionId")
        val state = viewModel.state.value
        (state as? HomeState.Content)?.let {
            // Collections that failed before any items were loaded are shown as errors
            val newStates = it.collectionStates.map { collectionState ->
                if (collectionState.id != collectionId) return@map collectionState
                // currentItems is null when the matching state is not CollectionState.Content. For
                // example, for collection 7 already in an error state, the check below sees null.
                val currentItems = (collectionState as? CollectionState.Content)?.items
                // Example: collection 7 with no items becomes Error, while one holding 3 items
                // keeps its state so those items stay visible.
                if (currentItems.isNullOrEmpty()) {
                    return@map CollectionState.Error(
                        collectionState,
                        UiText.DynamicString("Can't load collection")
                    )
                }
                collectionState
            }
            // Every other collection's state is passed through unchanged.
            viewModel.setState(CategoryStateReplacer(it, newStates))
        }
    }
}
