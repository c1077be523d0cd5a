package billinglog

import app.billing2.BillingException

/**
 * Receives billing client events and billing errors for analytics.
 */
interface BillingLogger {
    fun logClientEvent(params: Map<String, Any?>)

    fun logBillingError(exception: BillingException)
}
