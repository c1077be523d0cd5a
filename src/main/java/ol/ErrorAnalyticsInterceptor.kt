package ol

import analytics.Analytics
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.GsonBuilder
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
 * This interceptor reports error responses from gRPC calls to analytics,
 * while ensuring noisy error types are excluded.
 *
 * It uses a custom `Gson` serializer with an `ExclusionStrategy` to avoid logging
 * large, unnecessary fields in the request payload (e.g., internal protobuf fields).
 */
class ErrorAnalyticsInterceptor(
    // Used to report the server errors.
    private val analytics: Analytics
) : ClientInterceptor {
    /**
     * Gson drops fields with these names in every serialized class, because matching is by field
     * name alone.
     */
    private val excludedFields = listOf(
        "memoizedSerializedSize", "unknownFields",
        "memoizedHashCode"
    )

    // List of endpoint paths for which "not found" errors should be ignored.
    private val excludedEndpoints = listOf(
        "FindImage",
        "FindVideo"
    )

    // The error message to look for to determine if a resource was not found.
    private val notFoundMarker = "not found"

    private val gson = GsonBuilder()
        .addSerializationExclusionStrategy(
            object : ExclusionStrategy {
                override fun shouldSkipClass(clazz: Class<*>?): Boolean = false

                override fun shouldSkipField(attributes: FieldAttributes?): Boolean =
                    excludedFields.contains(attributes!!.name)
            }
        ).create()

    override fun <ReqT: Any?, RespT: Any?> interceptCall(
        method: MethodDescriptor<ReqT, RespT>?,
        callOptions: CallOptions?,
        next: Channel
    ): ClientCall<ReqT, RespT> {
        return GsonClientCall(method, next.newCall(method, callOptions))
    }

    /**
     * An inner class that wraps the `f` to gain access to the
     * serialized request before the call is sent. This is a key part
     * of the interceptor's functionality.
     */
    inner class GsonClientCall<ReqT : Any?, RespT : Any?>(
        private val method: MethodDescriptor<ReqT, RespT>?,
        delegate: ClientCall<ReqT, RespT>
    ) : ForwardingClientCall.SimpleForwardingClientCall<ReqT, RespT>(delegate) {

        // We add a property to hold the serialized request data.
        private var lastRequestJson: String = ""

        override fun sendMessage(message: ReqT) {
            // Each message overwrites the last, so an error report shows the most recent request
            // sent, or an empty string if none was sent.
            lastRequestJson = gson.toJson(message)

            super.sendMessage(message)
        }

        override fun start(
            responseListener: ClientCall.Listener<RespT>,
            headers: Metadata?
        ) {
            // We create a `ErrorLoggingListener` that intercepts the final server response and logs errors.
            // This listener now has access to the request data.
            val requestEndpoint = method?.fullMethodName
            // The call itself is passed so the listener reads lastRequestJson when the status
            // arrives, not when the call started.
            val customListener = ErrorLoggingListener(
                responseListener,
                requestEndpoint,
                this@ErrorAnalyticsInterceptor,
                this // Pass the client call as well
            )
            super.start(customListener, headers)
        }

        /**
         * The core logic for handling the response.
         * This class overrides `a` to inspect the
         * server's final status and filter out expected "not found" responses.
         */
        inner class ErrorLoggingListener<RespT : Any?>(
            delegate: ClientCall.Listener<RespT>?,
            private val requestEndpoint: String?,
            private val interceptor: ErrorAnalyticsInterceptor,
             private val gsonCall: GsonClientCall<*, *>
        ) : ForwardingClientCallListener.SimpleForwardingClientCallListener<RespT>(delegate) {
            override fun onClose(
                status: Status?,
                headers: Metadata?
            ) {
                // The `a` method is called when the RPC has been completely processed.
                if (status != null && !status.isOk) {
                    // Check if the status indicates a failure before processing it
                    // Safely access the error message, defaulting to an empty string to prevent NullPointerExceptions.
                    val errorMessage = status.description ?: ""
                    val responseData = errorMessage
                    val requestData = requestEndpoint ?: ""

                    // This check ensures that "not found" errors from specific endpoints are not logged.
                    val isExcludedEndpoint =
                        interceptor.excludedEndpoints.any { requestData.contains(it, ignoreCase = false) }
                    val isExcludedError = errorMessage.contains(interceptor.notFoundMarker, ignoreCase = false)

                    // Skipped only when both hold. FindImage failing with "user not found" is
                    // dropped; FindImage with "timeout", or GetUser with "not found", is logged.
                    // Matching is case-sensitive, so "Not Found" is logged.
                    if (!isExcludedEndpoint || !isExcludedError) {
                        // A null endpoint is joined into the request data as the text "null".
                        interceptor.analytics.eventLogger.logEvent(
                            "ErrorServer",
                            mapOf(
                                "error_request_data" to (requestEndpoint + " " + gsonCall.lastRequestJson),
                                "error_response_data" to responseData
                            )
                        )
                    }
                }
                // Forwarded in every case, whether or not the error was logged, so the caller
                // still receives the status.
                super.onClose(status, headers)
            }
        }
    }
}
