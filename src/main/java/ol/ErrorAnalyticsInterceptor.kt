package ol

import analytics.Analytics
import com.google.gson.ExclusionStrategy
import com.google.gson.GsonBuilder
import java.lang.reflect.Field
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
 * This interceptor reports error responses from gRPC calls to analytics,
 * while ensuring noisy error types are excluded.
 *
 * It uses a custom `Gson` serializer with an `ExclusionStrategy` to avoid logging
 * large, unnecessary fields in the request payload (e.g., internal protobuf fields).
 */
class ErrorAnalyticsInterceptor(
    // Used to report the server errors.
    private val analytics: Analytics
) : g_2 {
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
                override fun a() {}

                override fun b(attributes: b5.f?): Boolean =
                    excludedFields.contains((attributes!!.b as Field).name)
            }
        ).create()

    override fun <ReqT: Any?, RespT: Any?> a(
        method: q0_2<ReqT, RespT>?,
        callOptions: c?,
        next: d
    ): f<ReqT, RespT> {
        return GsonClientCall(method, next.f(method, callOptions))
    }

    /**
     * An inner class that wraps the `f` to gain access to the
     * serialized request before the call is sent. This is a key part
     * of the interceptor's functionality.
     */
    inner class GsonClientCall<ReqT : Any?, RespT : Any?>(
        private val method: q0_2<ReqT, RespT>?,
        delegate: f<ReqT, RespT>
    ) : w_2.a<ReqT, RespT>(delegate) {

        // We add a property to hold the serialized request data.
        private var lastRequestJson: String = ""

        override fun e(message: ReqT) {
            // Each message overwrites the last, so an error report shows the most recent request
            // sent, or an empty string if none was sent.
            lastRequestJson = gson.toJson(message)

            super.e(message)
        }

        override fun f(
            responseListener: f.a<RespT>,
            headers: p0_2?
        ) {
            // We create a `ErrorLoggingListener` that intercepts the final server response and logs errors.
            // This listener now has access to the request data.
            val requestEndpoint = method?.b
            // The call itself is passed so the listener reads lastRequestJson when the status
            // arrives, not when the call started.
            val customListener = ErrorLoggingListener(
                responseListener,
                requestEndpoint,
                this@ErrorAnalyticsInterceptor,
                this // Pass the client call as well
            )
            super.f(customListener, headers)
        }

        /**
         * The core logic for handling the response.
         * This class overrides `a` to inspect the
         * server's final status and filter out expected "not found" responses.
         */
        inner class ErrorLoggingListener<RespT : Any?>(
            delegate: f.a<RespT>?,
            private val requestEndpoint: String?,
            private val interceptor: ErrorAnalyticsInterceptor,
             private val gsonCall: GsonClientCall<*, *>
        ) : x_2.a<RespT>(delegate) {
            override fun a(
                headers: p0_2?,
                status: f1_2?
            ) {
                // The `a` method is called when the RPC has been completely processed.
                if (status != null && !status.f()) {
                    // Check if the status indicates a failure before processing it
                    // Safely access the error message, defaulting to an empty string to prevent NullPointerExceptions.
                    val errorMessage = status.b ?: ""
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
                super.a(headers, status)
            }
        }
    }
}
