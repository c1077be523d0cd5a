/*
 * Provides a shared retry callback that does nothing when invoked.
 */
package app.home.views

object EmptyRetryAction : () -> Unit {
    override fun invoke() {
        // do nothing
    }
}
