/*
 * Client-side coroutine stub for one unary gRPC call that merges videos, sending per-call options
 * and header metadata over the given channel.
 */
package app.galberio

import io.grpc.CallOptions
import io.grpc.Channel
import io.grpc.Metadata
import io.grpc.kotlin.AbstractCoroutineStub
import io.grpc.kotlin.ClientCalls

class TransformationServiceStub @JvmOverloads constructor(channel: Channel, callOptions: CallOptions = CallOptions.DEFAULT) : AbstractCoroutineStub<TransformationServiceStub>(channel, callOptions) {
    override fun build(channel: Channel, callOptions: CallOptions) = TransformationServiceStub(channel, callOptions)


    /**
     * Suspends until the server's single reply arrives, with the method descriptor taken from
     * VideoServiceMethods.
     */
    suspend fun mergeVideos(request: VideoLinksRequest, headers: Metadata): VideoUrlReply = ClientCalls.unaryRpc(
        channel,
        VideoServiceMethods.getMergeVideosMethod(),
        request,
        callOptions,
        headers,
    )
}
