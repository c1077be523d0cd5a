/*
 * Turns a category tap into a see-all event and passes it to the state holder from a coroutine
 * launched on the given scope.
 */
package app.similar.content

import app.home.category.Category
import app.ui.action.HomeFeedEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CategoryClickAction(
    private val scope: CoroutineScope,
    private val stateHolder: SimilarContentStateHolder,
) : (Category) -> Unit {
    override fun invoke(category: Category) {
        scope.launch { stateHolder.handleEvent(HomeFeedEvent.OnSeeAllClicked(category)) }
    }
}
