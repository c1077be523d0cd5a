/*
 * Sends billing client events and billing failures to the injected analytics event sender under
 * two fixed event names. Client events pass their parameters through unchanged. Errors are turned
 * into a parameter map chosen by the concrete BillingException subtype.
 */
package app.billing.analytics

import analytics.filterNullValues
import app.billing2.BillingException
import billinglog.BillingLogger
import analytics.Analytics

class BillingAnalyticsLogger(
    private val analyticsDelegate: Analytics,
) : BillingLogger {

    /**
     * Forwards params exactly as given, so null values reach the sender, unlike in
     * logBillingError.
     */
    override fun logClientEvent(params: Map<String, Any?>) {
        analyticsDelegate.eventSender.logEvent(eventName = "dev_billing_client", params = params)
    }

    /**
     * Every listed subtype reports its response code and debug message. Error-code failures also
     * add details and the error code. Unhandled failures also add their cause's message and stack
     * trace. filterNullValues drops null-valued entries, so a missing cause removes both raw_cause
     * keys.
     */
    override fun logBillingError(exception: BillingException) {
        analyticsDelegate.eventSender.logEvent(
            eventName = "dev_billing_error",
            params = when (exception) {
                is BillingException.ErrorCodeException -> mapOf(
                    "billing_response_code" to exception.responseCode,
                    "billing_debug_message" to exception.debugMessage,
                    "dev_message" to exception.details,
                    "dev_error_code" to exception.errorCode.code,
                )
                is BillingException.BillingResponseException -> mapOf(
                    "billing_response_code" to exception.responseCode,
                    "billing_debug_message" to exception.debugMessage,
                )
                is BillingException.UnhandledException -> mapOf(
                    "billing_response_code" to exception.responseCode,
                    "billing_debug_message" to exception.debugMessage,
                    "raw_cause_message" to exception.cause?.message,
                    "raw_cause_trace" to exception.cause?.stackTraceToString(),
                )
                is BillingException.DisconnectedException -> mapOf(
                    "billing_response_code" to exception.responseCode,
                    "billing_debug_message" to exception.debugMessage,
                )
            }.filterNullValues()
        )
    }

}
