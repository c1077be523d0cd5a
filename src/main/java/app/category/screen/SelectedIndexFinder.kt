/*
 * Returns the index of the selected category among the collection states, or 0 when none matches.
 */
package app.category.screen

import home.presentation.HomeState

internal class SelectedIndexFinder(private val state: HomeState) : () -> Int {

    override fun invoke(): Int {
        // Requires a Content state; any other state makes the cast throw.
        val contentState = state as HomeState.Content
        val index =
            contentState.collectionStates.indexOfFirst { it.id == contentState.selectedCategoryId }
        if (index >= 0) return index
        return 0
    }
}
