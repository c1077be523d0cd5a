/*
 * Accepts any value and ignores it; Section's default onItemDelete.
 */
package app.search.ui

object NoOpItemClick : (Any?) -> Unit {
    override fun invoke(item: Any?) {
        // do nothing
    }
}
