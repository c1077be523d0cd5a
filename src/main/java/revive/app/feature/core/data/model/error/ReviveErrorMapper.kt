package revive.app.feature.core.data.model.error

import io.grpc.StatusRuntimeException
import java.net.UnknownHostException

fun Throwable.toReviveError(): ReviveError {
    // Return early if it is already a ReviveError
    if (this is ReviveError) return this

    if (this !is StatusRuntimeException) return ReviveError.GeneralError(cause = this)

    // With no message there is no code to parse, so only the inner cause is kept.
    val message = this.message ?: return ReviveError.UnhandledServerError(this.cause)

    // Remove common prefixes
    val cleanMessage = message
        .replace("UNKNOWN: ", "")
        .replace("INVALID_ARGUMENT: ", "")

    // A coded error is three digits and a colon once prefixes are removed. For example, "UNKNOWN:
    // 414: blurry" becomes "414: blurry", which gives code 414.
    val isCodeError = cleanMessage.matches(Regex("^\\d\\d\\d:.*"))
    if (!isCodeError) {
        // Check for connectivity-related errors
        val cause = this.cause
        // The UnknownHostException is looked for two levels down: in the cause of this exception's
        // cause.
        return if (cause?.cause is UnknownHostException) {
            ReviveError.UnknownHostError(this)
        } else {
            ReviveError.UnhandledServerError(this)
        }
    }

    // The regex above ensures the first three characters are digits, so toInt cannot fail here.
    return when (cleanMessage.substring(0..2).toInt()) {
        402 -> {
            // Safety network error
            ReviveError.SafetyNetError.instance
        }

        401 -> {
            // Swap quota exceeded
            ReviveError.SwapLimitReachedError(this)
        }

        414 -> {
            // Bad photo quality
            ReviveError.BadPhotoQualityError(this)
        }

        467 -> {
            // Invalid swapper model version
            ReviveError.GeneralError(cause = Throwable(message = "Invalid swapper model versionCode"))
        }

        469 -> {
            // NSFW content detected
            ReviveError.NotSafeForWorkContentDetected()
        }

        471 -> {
            // Account blocked
            ReviveError.AccountBlockedError(this)
        }

        504 -> {
            // Timed out
            ReviveError.TimeOutError(this)
        }

        415 -> {
            // Face limit exceeded
            ReviveError.FaceLimitError(this)
        }

        else -> {
            ReviveError.UnhandledServerError(this)
        }
    }
}

/**
 * The mapping above as an object, for repositories that wrap a failure in a [Result].
 */
object ReviveErrorMapper {
    fun map(throwable: Throwable): ReviveError = throwable.toReviveError()

    fun toReviveError(throwable: Throwable): ReviveError = throwable.toReviveError()
}

fun Throwable.mapError(): ReviveError = toReviveError()
