package snackbar

internal class RemoveItemAction(
    private val data: SnackbarData,
    private val state: KeyedItemState<SnackbarData>
) : () -> Unit {
    override fun invoke() {
        // Only remove the item when it is no longer the current snackbar.
        val value = state.value
        if (data != value) {
            // Drops every entry keyed by this data, duplicates included.
            state.items.removeAll { it.key == data }
            state.recomposeScope?.invalidate()
        }
    }
}
