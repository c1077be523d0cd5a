package app.data.rpc

import io.grpc.stub.StreamObserver
import kotlinx.coroutines.CancellableContinuation

/**
 * Basic and naive implementation of a [StreamObserver]
 * It takes one result and resume a continuation with it
 */
class ContinuationStreamObserver<T>(
  private val continuation: CancellableContinuation<T>,
) : StreamObserver<T> {
  /**
   * Only the first value resumes the continuation; later ones are ignored because it's no longer
   * active.
   */
  override fun onNext(value: T) = continuation.resumeIfActive(value)

  override fun onError(t: Throwable) = continuation.resumeExceptionIfActive(t)

  /**
   * Completion alone never resumes, so a stream ending without a value leaves the caller
   * suspended.
   */
  override fun onCompleted() {
    // no-op
  }
}
