/*
 * Logs each gRPC call through Logger: the outgoing request messages and headers, then the server's
 * headers, response messages and final status, setting the gRPC tag before every line.
 * LoggingInterceptor wraps each new call in LoggingClientCall. Its start swaps the caller's
 * listener for a ResponseLoggingListener, which logs each event and passes it on to that listener.
 * Both client and server headers go through describeHeaders so the authorization value is masked.
 */
package ol

import logging.Logger
import io.grpc.CallOptions
import io.grpc.Channel
import io.grpc.ClientCall
import io.grpc.Status
import io.grpc.ClientInterceptor
import io.grpc.Metadata
import io.grpc.MethodDescriptor
import io.grpc.ForwardingClientCall
import io.grpc.ForwardingClientCallListener

/**
 * Matches "authorization=" in any case plus everything up to the next comma or closing
 * parenthesis, so "authorization=Bearer abc,x=1" becomes "authorization=<redacted>,x=1".
 */
private val AUTHORIZATION_VALUE = Regex("(?i)(authorization=)[^,)]*")

/**
 * A null Metadata turns into the text "null", which the pattern leaves unchanged.
 */
private fun describeHeaders(headers: Metadata?): String =
    headers.toString().replace(AUTHORIZATION_VALUE, "$1<redacted>")

class LoggingInterceptor : ClientInterceptor {
    override fun <ReqT : Any?, RespT : Any?> interceptCall(
        method: MethodDescriptor<ReqT, RespT>,
        callOptions: CallOptions,
        next: Channel
    ): ClientCall<ReqT, RespT> {
        val call = next.newCall(method, callOptions)

        return LoggingClientCall(method, call)
    }
    class LoggingClientCall<ReqT : Any?, RespT : Any?>(
        private val method: MethodDescriptor<ReqT, RespT>,
        delegate: ClientCall<ReqT, RespT>) : ForwardingClientCall.SimpleForwardingClientCall<ReqT, RespT>(delegate) {

        override fun sendMessage(message: ReqT) {
            Logger.setGrpcTag()
            Logger.info("\n=========== ${method.fullMethodName} request:>\n $message")
            super.sendMessage(message)
        }

        override fun start(
            responceListener: ClientCall.Listener<RespT>,
            headers: Metadata
        ) {
            Logger.setGrpcTag()
            Logger.info("=========== ${method.fullMethodName} headers from client:>\n ${describeHeaders(headers)}")

            // Intercept the response listener to log the server's response
            val interceptingListener = ResponseLoggingListener(responceListener, method)
            // The listener must be wrapped here, because the call is given its listener only
            // through start.
            super.start(interceptingListener, headers)
        }

        /**
         * A nested class to intercept and log the response from the server.
         */
        class ResponseLoggingListener<RespT>(
            delegate: ClientCall.Listener<RespT>,
            private val method: MethodDescriptor<*, *>
        ) : ForwardingClientCallListener.SimpleForwardingClientCallListener<RespT>(delegate) {

            override fun onHeaders(headers: Metadata?) {
                Logger.setGrpcTag()
                Logger.info("=========== ${method.fullMethodName} headers from server:>\n ${describeHeaders(headers)}")
                super.onHeaders(headers)
            }

            override fun onMessage(message: RespT) {
                // The message reaches the caller's listener before it is logged, so this line is
                // written after the message is delivered.
                super.onMessage(message)
                Logger.setGrpcTag()
                Logger.info("=========== ${method.fullMethodName} response:>\n $message")
            }

            override fun onClose(
                trailers: Status?,
                headers: Metadata?
            ) {
                // Runs for both successful and failed closes, so the log shows every final status.
                Logger.setGrpcTag()
                Logger.info("=========== ${method.fullMethodName} response status:>\n $trailers")
                super.onClose(trailers, headers)
            }
        }
    }
}
