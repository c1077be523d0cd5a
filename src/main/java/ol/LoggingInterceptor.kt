package ol

import logging.Logger
import w9.c
import w9.d
import w9.f
import w9.f1_2
import w9.g_2
import w9.p0_2
import w9.q0_2
import w9.w_2
import w9.x_2

/**
 * Matches "authorization=" in any case up to the next comma or closing parenthesis;
 * "Authorization=Bearer x,App-Version=1" becomes "Authorization=<redacted>,App-Version=1".
 */
private val AUTHORIZATION_VALUE = Regex("(?i)(authorization=)[^,)]*")

/**
 * Null headers are logged as the text "null".
 */
private fun describeHeaders(headers: p0_2?): String =
    headers.toString().replace(AUTHORIZATION_VALUE, "$1<redacted>")

class LoggingInterceptor : g_2 {
    override fun <ReqT : Any?, RespT : Any?> a(
        method: q0_2<ReqT, RespT>,
        callOptions: c,
        next: d
    ): f<ReqT, RespT> {
        val call = next.f(method, callOptions)

        return LoggingClientCall(method, call)
    }
    class LoggingClientCall<ReqT : Any?, RespT : Any?>(
        private val method: q0_2<ReqT, RespT>,
        delegate: f<ReqT, RespT>) : w_2.a<ReqT, RespT>(delegate) {

        override fun e(message: ReqT) {
            Logger.setGrpcTag()
            Logger.info("\n=========== ${method.b} request:>\n $message")
            super.e(message)
        }

        override fun f(
            responceListener: f.a<RespT>?,
            headers: p0_2?
        ) {
            Logger.setGrpcTag()
            Logger.info("=========== ${method.b} headers from client:>\n ${describeHeaders(headers)}")

            // Intercept the response listener to log the server's response
            val interceptingListener = ResponseLoggingListener(responceListener, method)
            // The wrapping listener must be passed on here, or none of the server-side logging
            // runs.
            super.f(interceptingListener, headers)
        }

        /**
         * A nested class to intercept and log the response from the server.
         */
        class ResponseLoggingListener<RespT>(
            delegate: f.a<RespT>?,
            private val method: q0_2<*, *>
        ) : x_2.a<RespT>(delegate) {

            override fun b(headers: p0_2?) {
                Logger.setGrpcTag()
                Logger.info("=========== ${method.b} headers from server:>\n ${describeHeaders(headers)}")
                super.b(headers)
            }

            override fun c(message: RespT) {
                // Unlike the other hooks, the message is forwarded before it is logged.
                super.c(message)
                Logger.setGrpcTag()
                Logger.info("=========== ${method.b} response:>\n $message")
            }

            override fun a(
                headers: p0_2?,
                trailers: f1_2?
            ) {
                Logger.setGrpcTag()
                Logger.info("=========== ${method.b} response status:>\n $trailers")
                super.a(headers, trailers)
            }
        }
    }
}
