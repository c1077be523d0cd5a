/*
 * Boolean callback that discards its argument and does nothing.
 */
package app.compose.util

object NoOpBooleanCallback : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) = Unit
}
