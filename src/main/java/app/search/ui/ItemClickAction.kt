/*
 * Holds one item and an onClick, and calls onClick with that item's data.
 */
package app.search.ui

class ItemClickAction<T : Any>(
    private val onClick: (T) -> Unit,
    private val item: SectionItemModel<T>,
) : () -> Unit {

    override fun invoke() {
        onClick(item.data)
    }
}
