/*
 * Zero-argument callback that does nothing; Section's default onSectionClick.
 */
package app.search.ui

object NoOpSectionClick: () -> Unit {
    override fun invoke() {
        // do nothing
    }
}
