/*
 * Merges a freshly loaded page into the matching collection of the home state. It first compares
 * the page with the items already held for that collection and logs a motion_error analytics event
 * listing any repeated item ids. Then, if the state is content, it rebuilds that collection's
 * state with the page appended and writes it back through StateUpdater.
 */
package app.category.screen

import analytics.filterNullValues
import app.home.category.Category
import app.intro.model.PagedResources
import home.presentation.CollectionState
import home.presentation.HomeState
import revive.app.feature.category.presentation.CategoryViewModel
import revive.app.feature.home.domain.model.FeedCollectionItem

internal class PaginatorMotionFilter(
    private val collection: Category,
    private val viewModel: CategoryViewModel
) {

    internal suspend operator fun invoke(
        page: PagedResources<FeedCollectionItem>,
        cursor: String
    ) {
        val loadedCollection = viewModel.getCollectionById(collection.id)
        // An existing item counts as a duplicate when any item in the new page has the same
        // itemId; duplicates are only logged and still get appended below.
        val duplicates = loadedCollection.items
            .filter { source ->
                page.content.any { target -> source.itemId == target.itemId }
            }
        if (duplicates.isNotEmpty()) {
            val duplicatedIds = duplicates.map { it.itemId }
            viewModel.analytics.delegate.eventSender.logEvent(
                "motion_error",
                filterNullValues(
                    mapOf(
                        "session_id" to viewModel.analytics.savedData.sessionId,
                        "error_screen" to viewModel.analytics.savedData.featureSource.label,
                        "collection_id" to loadedCollection.id,
                        "duplicated_ids" to duplicatedIds.joinToString(","),
                        "next_cursor" to cursor
                    )
                )
            )
        }
        val previousState = viewModel.state.value
        // Outside the content state the page is dropped and the state is left unchanged.
        if (previousState is HomeState.Content) {
            val actualCollectionState =
                previousState.collectionStates.map { collectionState ->
                    if (collectionState.id == collection.id) {
                        CollectionState.Content(
                            id = collectionState.id,
                            isPro = collectionState.isPro,
                            hasMore = page.content.size >= 20,
                            title = collectionState.title,
                            items = (collectionState as? CollectionState.Content)?.items.orEmpty() + page.content
                        )
                    } else {
                        collectionState
                    }
                }
            viewModel.setState(StateUpdater(previousState, ArrayList(actualCollectionState)))
        }
    }
}
