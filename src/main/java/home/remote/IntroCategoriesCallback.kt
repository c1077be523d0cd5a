/*
 * Bridges the async getIntroCategories call to a suspended coroutine. onNext resumes the
 * continuation with the reply, onError resumes it with the exception, and onCompleted does nothing
 * because the single reply has already resumed it.
 */
package home.remote

import feed.v2.Layout.GetIntroCategoriesResponse
import io.grpc.stub.StreamObserver
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class IntroCategoriesCallback(
    private val continuation: CancellableContinuation<GetIntroCategoriesResponse>,
) : StreamObserver<GetIntroCategoriesResponse> {

    override fun onNext(value: GetIntroCategoriesResponse) {
        // The isActive check skips a continuation that was cancelled or already resumed, since
        // resuming it twice would throw IllegalStateException.
        if (continuation.isActive) {
            continuation.resumeWith(Result.success(value))
        }
    }

    /**
     * Cancellation makes isActive false, so a late error is dropped.
     */
    override fun onError(t: Throwable) {
        if (continuation.isActive) {
            continuation.resumeWithException(t)
        }
    }

    override fun onCompleted() = Unit
}
