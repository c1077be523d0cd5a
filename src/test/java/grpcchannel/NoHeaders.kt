package grpcchannel

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import io.grpc.CallOptions
import io.grpc.Channel
import io.grpc.ClientCall
import io.grpc.ClientInterceptor
import io.grpc.InsecureServerCredentials
import io.grpc.MethodDescriptor
import io.grpc.Server
import io.grpc.ServerServiceDefinition
import io.grpc.okhttp.OkHttpServerBuilder
import network.GrpcChannel
import java.net.InetSocketAddress

/** Test-only header interceptor for GrpcChannelFactory: adds no headers. */
internal object NoHeaders : ClientInterceptor {
    override fun <ReqT, RespT> interceptCall(
        method: MethodDescriptor<ReqT, RespT>,
        callOptions: CallOptions,
        next: Channel,
    ): ClientCall<ReqT, RespT> = next.newCall(method, callOptions)
}

/**
 * Test-only: a channel from GrpcChannelFactory to the server on [port] of this machine. The port
 * property is read only while the channel is built, so it is cleared again at once.
 */
internal fun channelTo(
    port: Int,
    headers: ClientInterceptor = NoHeaders,
    context: Context = ApplicationProvider.getApplicationContext(),
    interceptors: List<ClientInterceptor> = emptyList(),
): GrpcChannel {
    System.setProperty(GrpcChannelFactory.PORT_PROPERTY, port.toString())
    return GrpcChannelFactory.create(headers, context, interceptors).also { System.clearProperty(GrpcChannelFactory.PORT_PROPERTY) }
}

/** Test-only: a gRPC server for [service] on a free loopback port, started. */
internal fun loopbackServer(service: ServerServiceDefinition): Server =
    OkHttpServerBuilder.forPort(InetSocketAddress("127.0.0.1", 0), InsecureServerCredentials.create()).addService(service).build().start()
