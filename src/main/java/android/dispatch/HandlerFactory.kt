/*
 * Builds Handlers for a Looper that deliver messages asynchronously where the platform allows it.
 * On load, the object also tries once to wrap a main-looper handler in a HandlerContext, and it
 * ignores any failure.
 */
package android.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.annotation.VisibleForTesting

object HandlerFactory {

    @JvmField
    val mainHandlerState: Int = 0

    @Volatile
    private var choreographer: Choreographer? = null

    init {
        // The created main-looper dispatcher is not kept.
        runCatching {
            HandlerContext(createHandler(Looper.getMainLooper()))
        }.getOrNull()
    }

    @VisibleForTesting
    @JvmStatic
    fun createHandler(looper: Looper): Handler {
        // From API 28 the static Handler.createAsync is called through reflection, which is why
        // null is passed as the receiver.
        return if (Build.VERSION.SDK_INT >= 28) {
                Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                    .invoke(null, looper) as Handler
        } else {
            try {
                // Below API 28 the (Looper, Callback, boolean) constructor is looked up. If it is
                // missing, a plain Handler is returned; otherwise the handler is built with no
                // callback and true as the flag.
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                )
            } catch (ignore: NoSuchMethodException) {
                return Handler(looper)
            }.newInstance(looper, null, true)
        }
    }
}
