package grpcchannel

import android.content.Context
import io.grpc.ClientInterceptor
import io.grpc.okhttp.OkHttpChannelBuilder
import network.GrpcChannel

/**
 * Builds the plaintext OkHttp channel to the backend at the address the system properties
 * [HOST_PROPERTY] and [PORT_PROPERTY] give (default [DEFAULT_HOST]:[DEFAULT_PORT], this machine).
 */
object GrpcChannelFactory {
    const val HOST_PROPERTY = "backend_host"
    const val PORT_PROPERTY = "backend_port"
    const val DEFAULT_HOST = "127.0.0.1"
    const val DEFAULT_PORT = 50051

    /**
     * The header interceptor runs first, so [interceptors] (logging, tracing, error analytics)
     * see the headers it adds.
     */
    @JvmStatic
    @JvmOverloads
    fun create(
        headerInterceptor: ClientInterceptor,
        context: Context,
        interceptors: Collection<ClientInterceptor> = emptyList(),
    ): GrpcChannel {
        val host = System.getProperty(HOST_PROPERTY) ?: DEFAULT_HOST
        val port = System.getProperty(PORT_PROPERTY)?.toIntOrNull() ?: DEFAULT_PORT
        val transport = OkHttpChannelBuilder.forAddress(host, port)
            .usePlaintext()
            .userAgent(context.packageName)
            .build()
        return GrpcChannel(transport, interceptors.toList() + headerInterceptor)
    }
}
