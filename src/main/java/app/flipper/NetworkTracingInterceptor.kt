package app.flipper

import com.facebook.flipper.plugins.network.NetworkFlipperPlugin
import com.facebook.flipper.plugins.network.NetworkReporter
import w9.c
import w9.d
import w9.f
import w9.f1_2
import w9.g_2
import w9.p0_2
import w9.q0_2
import w9.w_2
import w9.x_2
import java.nio.charset.StandardCharsets
import java.util.UUID

class NetworkTracingInterceptor(
    private val plugin: NetworkFlipperPlugin
) : g_2 {

    override fun <ReqT, RespT> a(
        method: q0_2<ReqT, RespT>,
        callOptions: c,
        next: d
    ): f<ReqT, RespT> {
        // One id is shared by the request and response reports of this call, which lets Flipper
        // pair them.
        val id = UUID.randomUUID().toString()
        val request = NetworkReporter.RequestInfo()
        val response = NetworkReporter.ResponseInfo()

        return object :
            w_2.a<ReqT, RespT>(next.f(method, callOptions)) {
            override fun e(message: ReqT) {
                super.e(message)

                request.setRequestId(id)
                request.setTimeStamp(System.currentTimeMillis())
                // The host is fixed and method.b is appended to it, so the Flipper network view
                // gets a URI for each call.
                request.setUri("https://grpc.server.example${method.b}")
                request.setBody(message.toString().toByteArray(StandardCharsets.UTF_8))

                plugin.reportRequest(request)
            }

            override fun f(
                responseListener: f.a<RespT>,
                headers: p0_2
            ) {
                val listener = object :
                    x_2.a<RespT>(responseListener) {
                    override fun b(headers: p0_2?) {
                        super.b(headers)
                        if (headers != null) {
                            response.setHeaders(headers.d().map { key ->
                                NetworkReporter.Header(key, headers.c(p0_2.b_2(key, p0_2.d)))
                            })
                        }
                    }

                    override fun c(message: RespT) {
                        super.c(message)
                        response.setBody(message.toString().toByteArray(
                            StandardCharsets.UTF_8))
                    }

                    // The request id and timestamp are set only here, so a response is reported
                    // once, when the call completes.
                    override fun a(trailers: p0_2?, status: f1_2?) {
                        response.setRequestId(id)
                        response.setTimeStamp(System.currentTimeMillis())
                        if (status != null) {
                            response.setStatusReason(status.b)
                            // A status whose f() is true is shown as 200. Otherwise, for example,
                            // NOT_FOUND shows as 404 and any unlisted code as 400.
                            if (status.f()) {
                                response.setStatusCode(200)
                            } else {
                                // Map the call status onto an HTTP-like code for the Flipper UI.
                                response.setStatusCode(
                                    when (status.a_4) {
                                        f1_2.a.UNAUTHENTICATED -> 401
                                        f1_2.a.NOT_FOUND -> 404
                                        f1_2.a.INTERNAL -> 500
                                        f1_2.a.UNIMPLEMENTED -> 501
                                        else -> 400
                                    }
                                )
                                // On failure the status text replaces any body captured by c.
                                response.setBody("Request failure!\nStatus code: ${status.a_4}\nDescription: ${status.b}".toByteArray(StandardCharsets.UTF_8))
                            }
                        }

                        plugin.reportResponse(response)
                        // The response is reported before delegating, so the report does not
                        // depend on what the wrapped listener does.
                        super.a(trailers, status)
                    }

                }
                // The headers go into the shared request object, and reportRequest from e includes
                // them only if this runs first.
                request.setHeaders(headers.d().map { key ->
                    NetworkReporter.Header(key, headers.c(p0_2.b_2(key, p0_2.d)))
                })
                super.f(listener, headers)
            }
        }
    }
}
