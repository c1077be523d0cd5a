/*
 * Defines the fixed set of user-facing failures as a sealed RuntimeException hierarchy, so they
 * can be thrown and matched exhaustively. Each subclass supplies localized title and description
 * text, the shared support hint unless it overrides extraMessage, and a short plain errorMessage.
 * Only some subclasses chain the original Throwable as cause. Two stateless variants exist only as
 * single shared instances.
 */
package revive.app.feature.core.data.model.error

import revive.app.R
import revive.app.feature.animate.data.model.ImageProcessingResult
import ui.text.UiText

/**
 * Base class for all errors that can be shown to the users.
 */
sealed class ReviveError(
    val title: UiText,
    val description: UiText,
    val extraMessage: UiText = UiText.StringResource(R.string.revive_error_ask_support),
    val errorMessage: String?,
    cause: Throwable? = null
) : RuntimeException(cause) {

    /**
     * The description uses the cause's message when there is one, else the stock timeout text; the
     * cause is not chained, so getCause() returns null.
     */
    class TimeOutError(cause: Throwable?) : ReviveError(
        title = UiText.StringResource(R.string.revive_error_network_timeout_title),
        description = cause?.message?.let { UiText.DynamicString(it) }
            ?: UiText.StringResource(R.string.revive_error_network_timeout_message),
        errorMessage = "Time out"
    )

    /**
     * Every text has a default, so GeneralError() alone is valid; errorMessage copies the cause's
     * message and is null without a cause.
     */
    class GeneralError(
        title: UiText = UiText.StringResource(R.string.revive_error_general_processing_title),
        description: UiText = UiText.StringResource(R.string.revive_error_general_message),
        cause: Throwable? = null
    ) : ReviveError(
        title = title,
        description = description,
        errorMessage = cause?.message,
        cause = cause
    )

    class SwapLimitReachedError(cause: Throwable?) : ReviveError(
        title = UiText.StringResource(R.string.revive_error_swap_limit_reached_title),
        description = UiText.StringResource(R.string.revive_error_swap_limit_reached_message),
        errorMessage = cause?.message
    )

    /**
     * The private constructor leaves instance as the only object of this type; being a Throwable,
     * it keeps the stack trace captured when the companion is first initialized.
     */
    class SafetyNetError private constructor() : ReviveError(
        title = UiText.StringResource(R.string.revive_error_photo_do_not_passed_quality_title),
        description = UiText.StringResource(R.string.revive_error_photo_do_not_passed_quality_message),
        errorMessage = "safety-net"
    ) {
        companion object {
            val instance = SafetyNetError()
        }
    }

    class NotSafeForWorkContentDetected : ReviveError(
        title = UiText.StringResource(R.string.revive_error_no_nsfw_content_title),
        description = UiText.StringResource(R.string.revive_error_no_nsfw_content_message),
        errorMessage = "NSFW"
    )

    /**
     * cause defaults to null, so AccountBlockedError() is allowed and gives a null errorMessage.
     */
    class AccountBlockedError(cause: Throwable? = null) : ReviveError(
        title = UiText.StringResource(R.string.revive_error_account_blocked_title),
        description = UiText.StringResource(R.string.revive_error_account_blocked_message),
        errorMessage = cause?.message
    )

    /**
     * Like TimeOutError, the description prefers the cause's message, but here the cause is also
     * chained; a cause with message "x" gives description "x" and errorMessage "x".
     */
    class UnhandledServerError(cause: Throwable?) : ReviveError(
        title = UiText.StringResource(R.string.revive_error_unhandled_server_title),
        description = cause?.message?.let { UiText.DynamicString(it) }
            ?: UiText.StringResource(R.string.revive_error_unhandled_server_message),
        errorMessage = cause?.message,
        cause = cause
    )

    class FaceLimitError(cause: Throwable?) : ReviveError(
        title = UiText.StringResource(R.string.revive_error_face_limit_title),
        description = UiText.StringResource(R.string.revive_error_face_limit_message),
        errorMessage = cause?.message
    )

    class BadPhotoQualityError(cause: Throwable?) : ReviveError(
        title = UiText.StringResource(R.string.revive_error_photo_quality_title),
        description = UiText.StringResource(R.string.revive_error_photo_quality_message),
        errorMessage = cause?.message
    )

    class UnknownHostError(cause: Throwable?) : ReviveError(
        title = UiText.StringResource(R.string.revive_error_connection_failed_title),
        description = UiText.StringResource(R.string.revive_error_no_connection_message),
        errorMessage = cause?.message
    )

    /**
     * Carries an ImageProcessingResult along with the error; errorMessage is a fixed tag.
     */
    class NoFaceDetectedError(
        val processingResult: ImageProcessingResult
    ) : ReviveError(
        title = UiText.StringResource(R.string.revive_error_no_face_message_title),
        description = UiText.StringResource(R.string.revive_error_no_face_message_message),
        errorMessage = "No face found"
    )

    /**
     * The only subclass that overrides extraMessage and whose errorMessage is always null; it is
     * shared the same way as SafetyNetError.
     */
    class FaceOverlappingError private constructor() : ReviveError(
        title = UiText.StringResource(R.string.revive_error_face_overlapping_title),
        description = UiText.StringResource(R.string.revive_error_face_overlapping_message),
        extraMessage = UiText.StringResource(R.string.revive_error_face_overlapping_extra_message),
        errorMessage = null
    ) {
        companion object {
            val instance = FaceOverlappingError()
        }
    }
}
