/*
 * Fetches a single motion over gRPC by turning the callback-based FeedService getMotion call into
 * a suspending one. getMotionById checks that at least one identifier is present and builds the
 * request from whichever identifiers are set. It then waits on suspendGetMotion, whose observer
 * resumes the coroutine with the first response or with the error.
 */
package home.remote

import feed.v1.FeedApi
import feed.v1.FeedServiceGrpc
import io.grpc.stub.StreamObserver
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import media.v1.Models
import network.GrpcChannel

public class MotionRemoteDataSourceImpl(
    val channel: GrpcChannel,
) : MotionRemoteDataSource {
    public override suspend fun getMotionById(
        videoId: String?,
        motionId: Long?
    ): Models.Motion {
        // An empty videoId counts as absent, so an empty string together with a null id is
        // rejected before any request is built.
        if (videoId.isNullOrEmpty() && motionId == null) {
            throw IllegalArgumentException("can't get motion when videoId and motionId are null")
        }

        val request = FeedApi.GetMotionRequest.newBuilder().apply {
            // Both ids may be set in the same request; an absent one is simply not set.
            if (!videoId.isNullOrEmpty()) {
                setVideoId(videoId)
            }
            if (motionId != null) {
                setId(motionId)
            }
        }.build()

        val response = FeedServiceGrpc.newStub(channel).suspendGetMotion(request)

        return response.motion
    }

    private suspend fun FeedServiceGrpc.FeedServiceStub.suspendGetMotion(
        getMotionRequest: FeedApi.GetMotionRequest
    ): FeedApi.GetMotionResponse = suspendCancellableCoroutine { continuation ->
        val observer = MotionObserver(continuation)
        getMotion(getMotionRequest, observer)
    }

    private class MotionObserver(
        private val continuation: CancellableContinuation<FeedApi.GetMotionResponse>
    ) : StreamObserver<FeedApi.GetMotionResponse> {

        override fun onCompleted() = Unit

        override fun onError(t: Throwable) {
            if (continuation.isActive) {
                continuation.resumeWithException(t)
            }
        }

        /**
         * Once resumed the continuation is no longer active, so later responses and anything
         * arriving after cancellation are dropped by this check.
         */
        override fun onNext(value: FeedApi.GetMotionResponse) {
            if (continuation.isActive) {
                continuation.resume(value as FeedApi.GetMotionResponse)
            }
        }
    }
}
