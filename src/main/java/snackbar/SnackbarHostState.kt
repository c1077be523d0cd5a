/*
 * Shows one snackbar at a time and suspends each caller until the snackbar is acted on or
 * dismissed. Each showSnackbar call takes the mutex, publishes a data object holding the caller's
 * continuation into observable state, and then suspends. The UI reads snackbarData and calls
 * performAction or dismiss, which resumes the caller with the matching result. The state is then
 * cleared, so the next caller waiting on the mutex is shown.
 */
package snackbar

import androidx.annotation.DrawableRes
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarResult
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import snackbar.SnackbarData.AnnotatedStringMessage
import snackbar.SnackbarData.SnackbarMessage
import snackbar.SnackbarData.StringMessage

class SnackbarHostState {

    /**
     * Makes concurrent showSnackbar callers wait their turn instead of replacing the visible
     * snackbar.
     */
    private val mutex = Mutex()

    // used to preserve the current instance of SnackbarData
    val snackbarData = mutableStateOf<SnackbarData?>(null)

    private fun setCurrentSnackbarData(snackbarData: SnackbarData?) {
        this.snackbarData.value = snackbarData
    }

    /**
     * Returns ActionPerformed or Dismissed, depending on which callback the UI invokes. If neither
     * is called, it stays suspended until cancelled.
     */
    suspend fun showSnackbar(
        message: AnnotatedString,
        iconId: Int? = null,
        actionLabel: String? = null,
        duration: SnackbarDuration = SnackbarDuration.Short,
        backgroundColor: Color? = null,
        textSize: TextUnit = 16.sp,
    ): SnackbarResult = mutex.withLock {
        try {
            // The data is published inside this block, so the continuation it carries already
            // exists before any UI code can resume it.
            suspendCancellableCoroutine { continuation ->
                setCurrentSnackbarData(
                    SnackbarDataImpl(
                        message = AnnotatedStringMessage(
                            message = message,
                            textSize = textSize,
                        ),
                        continuation = continuation,
                        iconId = iconId,
                        duration = duration,
                        actionLabel = actionLabel,
                        backgroundColor = backgroundColor,
                    ),
                )
            }
        } finally {
            // Also runs on cancellation, so a stale snackbar is not left in state once its caller
            // stops waiting.
            setCurrentSnackbarData(null)
        }
    }

    /**
     * Same flow as the AnnotatedString overload, but wraps plain text in a StringMessage.
     */
    suspend fun showSnackbar(
        message: String,
        @DrawableRes iconId: Int? = null,
        actionLabel: String? = null,
        duration: SnackbarDuration = SnackbarDuration.Short,
        backgroundColor: Color? = null,
        textSize: TextUnit = 16.sp,
    ): SnackbarResult = mutex.withLock {
        try {
            suspendCancellableCoroutine { continuation ->
                setCurrentSnackbarData(
                    SnackbarDataImpl(
                        message = StringMessage(
                            message = message,
                            textSize = textSize,
                        ),
                        continuation = continuation,
                        iconId = iconId,
                        duration = duration,
                        actionLabel = actionLabel,
                        backgroundColor = backgroundColor,
                    ),
                )
            }
        } finally {
            setCurrentSnackbarData(null)
        }
    }

    /**
     * Links the UI to the suspended caller: its callbacks resume the continuation held by
     * showSnackbar.
     */
    private data class SnackbarDataImpl(
        override val message: SnackbarMessage,
        val continuation: CancellableContinuation<SnackbarResult>,
        @DrawableRes val iconId: Int?,
        override val duration: SnackbarDuration,
        override val actionLabel: String?,
        private val backgroundColor: Color?,
    ) : SnackbarData {
        override val actionIcon: Int?
            get() = iconId

        override val color: Color?
            get() = backgroundColor

        override fun performAction() {
            // The isActive check means only the first of performAction or dismiss resumes the
            // caller. Any later call, or a call after cancellation, does nothing, which avoids a
            // double resume.
            if (continuation.isActive) continuation.resume(SnackbarResult.ActionPerformed)
        }

        override fun dismiss() {
            if (continuation.isActive) continuation.resume(SnackbarResult.Dismissed)
        }
    }
}
