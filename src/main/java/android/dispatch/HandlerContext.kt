package android.dispatch

import android.os.Handler
import android.os.Looper
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuation

/**
 * Dispatcher that runs blocks on a [Handler]'s looper; delays are posted to the same handler and
 * removed again when the waiting continuation is cancelled.
 */
class HandlerContext private constructor(
    val handler: Handler,
    private val invokeImmediately: Boolean
) : HandlerDispatcher() {

    constructor(handler: Handler) : this(handler, false)

    private val immediateContext: HandlerContext =
        if (invokeImmediately) this else HandlerContext(handler, true)

    override val immediate: HandlerContext
        get() = immediateContext

    override fun isDispatchNeeded(context: CoroutineContext): Boolean =
        !invokeImmediately || Looper.myLooper() != handler.looper

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        val block = ResumeRunnable(continuation, this)
        handler.postDelayed(block, timeMillis)
        continuation.invokeOnCancellation(RemoveCallbackFunction(this, block))
    }
}
