/*
 * Wraps a suspend action so each call cancels the stored pending job, then delays and runs it.
 */
package debounce

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.coroutineScope

class DebounceAction<P, T>(val delayMillis: Long, val action: suspend (P) -> T) {
    var job: Deferred<T>? = null

    suspend operator fun invoke(param: P): T = coroutineScope { debounceInvoke(this@DebounceAction, param) }
}
