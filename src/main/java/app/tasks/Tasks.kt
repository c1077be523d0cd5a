/*
 * Lets a coroutine wait on a Play services Task, returning its result or throwing its exception. A
 * finished task is read at once; otherwise the listener resumes the coroutine on whichever thread
 * completes the task.
 */
package app.tasks

import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun <T> Task<T>.await(): T {
    return if (isComplete) {
        exception?.let { exception -> throw exception }
            ?: if (isCanceled) {
                throw CancellationException("Task $this was cancelled normally.")
            } else {
                result
            }
    } else {
        suspendCancellableCoroutine { continuation ->
            addOnCompleteListener(DirectExecutor, TaskContinuationListener(continuation))
        }
    }
}
