/*
 * Coroutine exception handler that acts only on API 26 and 27, where it passes each exception to
 * the thread pre-handler found by reflection; on other levels it does nothing. The lookup runs
 * lazily and its outcome is cached in _preHandler. Because null is a valid cached result, `this`
 * marks the not-yet-looked-up state.
 */
package android.dispatch

import android.os.Build
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import java.lang.reflect.Method
import java.lang.reflect.Modifier

class MainExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    // Holds `this` until the reflective lookup has run, afterwards the found method or null.
    @Volatile
    private var _preHandler: Any? = this

    @Suppress("JavaReflectionMemberAccess")
    private val preHandler: Method?
        get() {
            val current = _preHandler
            // A reference check against the sentinel separates "not looked up" from a cached null.
            // Concurrent first calls may each run the lookup, and they store the same outcome.
            if (current !== this) return current as Method?
            val method = try {
                val getter = Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler")
                val modifier = getter.modifiers
                // Only a public static getter is kept, since invoke(null) has no receiver.
                if (Modifier.isPublic(modifier) && Modifier.isStatic(modifier)) getter else null
            } catch (ignore: Throwable) {
                // Any failure caches null, so the lookup is never retried and later calls do
                // nothing.
                null
            }
            _preHandler = method
            return method
        }

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // O is inclusive and P exclusive. If the getter returns null or something that is not an
        // UncaughtExceptionHandler, the exception is dropped.
        if (Build.VERSION_CODES.O <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            (preHandler?.invoke(null) as? Thread.UncaughtExceptionHandler)
                ?.uncaughtException(Thread.currentThread(), exception)
        }
    }

}
