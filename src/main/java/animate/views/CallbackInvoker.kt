/*
 * Exposes a stored callback as a Function0; invoking it runs the callback.
 */
package animate.views

class CallbackInvoker(private val callback: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        callback()
    }
}
