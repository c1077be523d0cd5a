/*
 * Looks up the list entry at the index, then always returns null.
 */
package app.search.ui

class ListItemLookup<T : Any>(
    private val items: List<T>,
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
