/*
 * Defines a closed set of billing failures, each carrying a debug message, an optional cause and a
 * numeric response code. Store responses keep the code passed in, while the disconnect and
 * unhandled cases take theirs from BillingErrorCode.
 */
package app.billing2

sealed class BillingException(
    open val debugMessage: String?,
    override val cause: Throwable?,
    open val responseCode: Int
) : Throwable(cause) {

    class BillingResponseException(
        override val responseCode: Int,
        override val debugMessage: String?,
    ) : BillingException(
        debugMessage = debugMessage,
        cause = null,
        responseCode = responseCode
    )

    class ErrorCodeException(
        override val responseCode: Int,
        val details: String?,
        override val debugMessage: String?,
        val errorCode: BillingErrorCode,
    ) : BillingException(
        debugMessage = debugMessage,
        cause = null,
        responseCode = responseCode
    )

    object DisconnectedException : BillingException(
        debugMessage = "Disconnected during connection to billing client",
        cause = null,
        responseCode = BillingErrorCode.DISCONNECT_ERROR.code
    )

    /**
     * Falls back to a generic message when none is given, and keeps the original throwable as the
     * cause.
     */
    class UnhandledException(
        throwable: Throwable?,
        debugMessage: String?,
    ) : BillingException(
        debugMessage = debugMessage ?: "Unhandled exception. Investigation required",
        cause = throwable,
        responseCode = BillingErrorCode.UNHANDLED_ERROR.code
    )
}
