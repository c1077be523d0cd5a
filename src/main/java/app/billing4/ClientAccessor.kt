/*
 * Wraps the client as a function that returns its logger from loggerProvider on each invoke.
 */
package app.billing4

import billinglog.BillingLogger

class ClientAccessor(private val client: GoogleBillingClient) : () -> BillingLogger {
    override fun invoke(): BillingLogger {
        return client.loggerProvider.get()
    }
}
