/*
 * Completion callback that removes its runnable from the context's handler, whatever the cause.
 */
package android.dispatch

class RemoveCallbackFunction(
    private val handlerHolder: HandlerContext,
    private val callback: Runnable
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        handlerHolder.handler.removeCallbacks(callback)
    }
}
