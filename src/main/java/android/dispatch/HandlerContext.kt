package android.dispatch

import android.os.Handler
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuation

/**
 * Dispatcher that runs blocks on a [Handler]'s looper; delays are posted to the same handler and
 * removed again when the waiting continuation is cancelled.
 */
class HandlerContext(val handler: Handler) : HandlerDispatcher() {

    override val immediate: HandlerContext
        get() = this

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        val block = ResumeRunnable(continuation, this)
        handler.postDelayed(block, timeMillis)
        continuation.invokeOnCancellation(RemoveCallbackFunction(this, block))
    }
}
