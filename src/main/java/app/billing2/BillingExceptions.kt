/*
 * Turns any throwable into a BillingException: billing ones pass through unchanged, and all others
 * become UnhandledException.
 */
package app.billing2

fun Throwable.toBillingException(): BillingException {
    return when(this) {
        is BillingException -> this
        else -> BillingException.UnhandledException(
            throwable = this,
            debugMessage = null
        )
    }
}
