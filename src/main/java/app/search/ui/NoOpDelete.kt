/*
 * Zero-argument callback that does nothing; SectionItem's default onDelete.
 */
package app.search.ui

object NoOpDelete : () -> Unit {
    override fun invoke() {
        // do nothing
    }
}
