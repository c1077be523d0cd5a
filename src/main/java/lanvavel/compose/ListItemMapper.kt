/*
 * Acts as an index lookup: it maps the item at the given index through mapper.
 */
package lanvavel.compose

private class ListItemMapper(
    private val mapper: (Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? = mapper(items[p1])
}
