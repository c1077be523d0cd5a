/*
 * Shared zero-argument action that does nothing and returns Unit.
 */
package app.search.ui

internal object NoOpUnitAction : () -> Unit {
    override fun invoke() = Unit
}
