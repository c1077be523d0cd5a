/*
 * Runnable that resumes the continuation with Unit through target's resumeUndispatched, so no
 * second dispatch is made.
 */
package android.dispatch

import kotlinx.coroutines.CancellableContinuation

class ResumeRunnable(
    private val continuation: CancellableContinuation<Unit>,
    private val target: HandlerContext
) : Runnable {
    override fun run() = with(continuation) { target.resumeUndispatched(Unit) }
}
