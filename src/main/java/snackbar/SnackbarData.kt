package snackbar

import androidx.compose.material.SnackbarDuration
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.TextUnit

/**
 * State of a snackbar shown by the snackbar host.
 */
interface SnackbarData {
    /**
     * Message of this snackbar.
     */
    val message: SnackbarMessage

    /**
     * Nullable, so a snackbar may show no action icon.
     */
    val actionIcon: Int?

    /**
     * Label of this snackbar's action.
     */
    val actionLabel: String?

    /**
     * Duration of this snackbar.
     */
    val duration: SnackbarDuration

    /**
     * Invoked when this snackbar's action is performed.
     */
    fun performAction()

    /**
     * Dismisses this snackbar.
     */
    fun dismiss()

    val color: Color?

    sealed interface SnackbarMessage {
        // Each message kind carries its own text size.
        val textSize: TextUnit
    }

    data class StringMessage(val message: String, override val textSize: TextUnit) : SnackbarMessage

    /**
     * Styled text variant; StringMessage holds plain text.
     */
    data class AnnotatedStringMessage(val message: AnnotatedString, override val textSize: TextUnit) : SnackbarMessage
}
