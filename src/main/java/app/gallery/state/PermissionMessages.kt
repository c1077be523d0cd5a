/*
 * Builds three fixed settings prompts as annotated text, with only the settings path drawn in the
 * highlight color.
 */
package app.gallery.state

import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import app.theme.AppColors

object PermissionMessages {
    /**
     * Each string is built once, when the object is first used, and is then shared by every
     * reader.
     */
    val cameraMessage = buildAnnotatedString {
        append("Please enable ")
        withStyle(SpanStyle(color = AppColors.highlightColor)) {
            // The trailing space keeps the path apart from the plain closing phrase.
            append("Settings > Permissions > Camera ")
        }
        append("to take a photo")
    }

    val storageMessage = buildAnnotatedString {
        append("Please enable ")
        withStyle(SpanStyle(color = AppColors.highlightColor)) {
            append("Settings > Permissions > Storage ")
        }
        append("to access gallery")
    }

    val notificationMessage = buildAnnotatedString {
        append("Please enable ")
        withStyle(SpanStyle(color = AppColors.highlightColor)) {
            append("Settings > Notification > All Revive notifications ")
        }
        append("to receive notifications")
    }
}
