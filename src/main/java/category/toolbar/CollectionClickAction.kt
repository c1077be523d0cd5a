/*
 * Zero-argument callback that passes the captured collection's id to onClick when invoked.
 */
package category.toolbar

import home.presentation.CollectionState

internal class CollectionClickAction(
    private val onClick: (id: Long) -> Unit,
    private val collection: CollectionState,
) : Function0<Unit> {

    override fun invoke() {
        onClick(collection.id)
    }
}
