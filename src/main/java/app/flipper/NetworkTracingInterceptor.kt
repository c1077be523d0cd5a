/*
 * Reports each gRPC client call to Flipper's network plugin as a request and response pair that
 * share a random UUID. interceptCall wraps the call made by next. start records the outgoing ASCII
 * headers and installs a listener. sendMessage fills in the request and reports it, using the
 * message's toString text as the body. The listener gathers response headers and the latest
 * message, and onClose adds the status and reports the response. One RequestInfo and one
 * ResponseInfo per call are shared by all of these overrides.
 */
package app.flipper

import com.facebook.flipper.plugins.network.NetworkFlipperPlugin
import com.facebook.flipper.plugins.network.NetworkReporter
import io.grpc.CallOptions
import io.grpc.Channel
import io.grpc.ClientCall
import io.grpc.Status
import io.grpc.ClientInterceptor
import io.grpc.Metadata
import io.grpc.MethodDescriptor
import io.grpc.ForwardingClientCall
import io.grpc.ForwardingClientCallListener
import java.nio.charset.StandardCharsets
import java.util.UUID

class NetworkTracingInterceptor(
    private val plugin: NetworkFlipperPlugin
) : ClientInterceptor {

    override fun <ReqT, RespT> interceptCall(
        method: MethodDescriptor<ReqT, RespT>,
        callOptions: CallOptions,
        next: Channel
    ): ClientCall<ReqT, RespT> {
        // A fresh id for each intercepted call, set on both the request and the response so
        // Flipper can pair them.
        val id = UUID.randomUUID().toString()
        val request = NetworkReporter.RequestInfo()
        val response = NetworkReporter.ResponseInfo()

        return object :
            ForwardingClientCall.SimpleForwardingClientCall<ReqT, RespT>(next.newCall(method, callOptions)) {
            override fun sendMessage(message: ReqT) {
                // The message is forwarded first and then reported. Each further sendMessage on
                // the same call reports again with the same id, a new timestamp and the latest
                // message as body.
                super.sendMessage(message)

                request.requestId = id
                request.timeStamp = System.currentTimeMillis()
                // The host is fixed and method.fullMethodName is appended to it, so the Flipper network view
                // gets a URI for each call.
                request.uri = "https://grpc.server.example/${method.fullMethodName}"
                request.body = message.toString().toByteArray(StandardCharsets.UTF_8)

                plugin.reportRequest(request)
            }

            override fun start(
                responseListener: ClientCall.Listener<RespT>,
                headers: Metadata
            ) {
                val listener = object :
                    ForwardingClientCallListener.SimpleForwardingClientCallListener<RespT>(responseListener) {
                    override fun onHeaders(headers: Metadata?) {
                        super.onHeaders(headers)
                        if (headers != null) {
                            // Keys ending in the binary suffix ("-bin") are skipped because every
                            // value is read with the ASCII string marshaller.
                            response.headers = headers.keys().filterNot { it.endsWith(Metadata.BINARY_HEADER_SUFFIX) }.map { key ->
                                NetworkReporter.Header(key, headers.get(Metadata.Key.of(key, Metadata.ASCII_STRING_MARSHALLER)))
                            }
                        }
                    }

                    override fun onMessage(message: RespT) {
                        super.onMessage(message)
                        // Each message overwrites the body, so for a streamed response only the
                        // last message received is reported.
                        response.body = (message.toString().toByteArray(
                            StandardCharsets.UTF_8))
                    }

                    override fun onClose(status: Status?, trailers: Metadata?) {
                        response.requestId = id
                        response.timeStamp = System.currentTimeMillis()
                        // With a null status, only the id and timestamp are set, and the status
                        // code and reason are left untouched.
                        if (status != null) {
                            response.statusReason = status.description
                            if (status.isOk) {
                                response.statusCode = 200
                            } else {
                                // Map the call status onto an HTTP-like code for the Flipper UI.
                                response.statusCode = (
                                    when (status.code) {
                                        // Codes not listed fall to the else branch. For example,
                                        // DEADLINE_EXCEEDED shows up as 400.
                                        Status.Code.UNAUTHENTICATED -> 401
                                        Status.Code.NOT_FOUND -> 404
                                        Status.Code.INTERNAL -> 500
                                        Status.Code.UNIMPLEMENTED -> 501
                                        else -> 400
                                    }
                                )
                                // This text replaces any body taken from earlier messages. For a
                                // NOT_FOUND status it reads "Request failure!", then "Status code:
                                // NOT_FOUND", then the description.
                                response.body = "Request failure!\nStatus code: ${status.code}\nDescription: ${status.description}".toByteArray(StandardCharsets.UTF_8)
                            }
                        }

                        // The response is reported before the close is passed on to the caller's
                        // listener.
                        plugin.reportResponse(response)
                        super.onClose(status, trailers)
                    }

                }
                // Headers are captured in start because gRPC calls start before sendMessage, and
                // the request is reported from sendMessage.
                request.headers = headers.keys().filterNot { it.endsWith(Metadata.BINARY_HEADER_SUFFIX) }.map { key ->
                    NetworkReporter.Header(key, headers.get(Metadata.Key.of(key, Metadata.ASCII_STRING_MARSHALLER)))
                }
                // The wrapping listener is passed on instead of responseListener, so every
                // callback goes through the hooks above.
                super.start(listener, headers)
            }
        }
    }
}
