/*
 * Resumes a suspended coroutine with the outcome of a Play services Task once it completes,
 * checking the exception first, then cancellation, then the result.
 */
package app.tasks

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

internal class TaskContinuationListener<TResult>(
    private val continuation: CancellableContinuation<TResult>
) : OnCompleteListener<TResult> {
    override fun onComplete(task: Task<TResult>) {
        task.exception?.let { exception ->
            continuation.resumeWithException(exception)
        } ?: kotlin.run {
            if (task.isCanceled) {
                // A cancelled task has no exception, so the waiting coroutine is cancelled instead
                // of being resumed with a result.
                continuation.cancel(null)
            } else {
                continuation.resume(task.result)
            }
        }
    }
}
