package network

import io.grpc.CallOptions
import io.grpc.Channel
import io.grpc.ClientCall
import io.grpc.ClientInterceptor
import io.grpc.ClientInterceptors
import io.grpc.ManagedChannel
import io.grpc.MethodDescriptor
import java.util.concurrent.TimeUnit

/**
 * The app's channel to its backend: every call goes through [interceptors] (the last one runs
 * first) and then the transport of [transport]. Shutting it down shuts the transport down.
 */
class GrpcChannel(
    private val transport: ManagedChannel,
    interceptors: List<ClientInterceptor>,
) : ManagedChannel() {
    private val intercepted: Channel = ClientInterceptors.intercept(transport, interceptors)

    override fun <ReqT, RespT> newCall(
        method: MethodDescriptor<ReqT, RespT>,
        callOptions: CallOptions,
    ): ClientCall<ReqT, RespT> = intercepted.newCall(method, callOptions)

    override fun authority(): String = intercepted.authority()

    override fun shutdown(): ManagedChannel = apply { transport.shutdown() }

    override fun shutdownNow(): ManagedChannel = apply { transport.shutdownNow() }

    override fun isShutdown(): Boolean = transport.isShutdown

    override fun isTerminated(): Boolean = transport.isTerminated

    override fun awaitTermination(timeout: Long, unit: TimeUnit): Boolean =
        transport.awaitTermination(timeout, unit)
}
