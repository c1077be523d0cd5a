package app.data.rpc

import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

/**
 * Resume a coroutine with the given value if it's still active, otherwise do nothing
 */
fun <T> CancellableContinuation<T>.resumeIfActive(value: T) {
  // Guards against a second resume, which throws IllegalStateException, and drops values after
  // cancellation.
  if (isActive) resumeWith(Result.success(value))
}

/**
 * Resume a coroutine with the given exception if it's still active, otherwise do nothing
 */
fun <T> CancellableContinuation<T>.resumeExceptionIfActive(throwable: Throwable) {
  if (isActive) resumeWithException(throwable)
}
