/*
 * Binds one CategoryItemModel to a callback as a no-argument action.
 */
package lanvavel.compose

private class ItemClickAction(
    private val callback: (CategoryItemModel) -> Unit,
    private val item: CategoryItemModel,
) : () -> Unit {
    override fun invoke() = callback(item)
}
