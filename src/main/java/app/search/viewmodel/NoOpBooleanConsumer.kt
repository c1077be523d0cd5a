/*
 * Accepts a Boolean and does nothing, for callers that need a handler.
 */
package app.search.viewmodel

object NoOpBooleanConsumer : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) { }
}
