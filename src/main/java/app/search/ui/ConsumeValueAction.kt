/*
 * Wraps a callback so that invoking it passes the holder's data at call time.
 */
package app.search.ui

internal class ConsumeValueAction(
    private val onValue: (String?) -> Unit,
    private val holder: SectionItemModel<String?>
) : () -> Unit {
    override fun invoke() {
        onValue(holder.data)
    }
}
