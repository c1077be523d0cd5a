/*
 * Cancellation handler that cancels the OkHttp call only while the shared flag is still true.
 */
package http

import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.Call

class CancelCallback(
    private val cancelled: AtomicBoolean,
    private val call: Call,
) : Function1<Throwable?, Unit> {

    override fun invoke(e: Throwable?) {

        if (!cancelled.get()) return

        if (!call.isCanceled())
            call.cancel()


    }
}
