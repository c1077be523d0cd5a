/*
 * Draws a rounded snackbar from a SnackbarData value, with an optional leading icon, the message
 * text and an optional action button that calls performAction when clicked. ReviveSnackbar builds
 * the row and hands its RowScope to SnackbarMessage, which picks a Text call by message subtype so
 * the text can take a weighted share of the row.
 */
package snackbar

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Snackbar
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import snackbar.SnackbarData.AnnotatedStringMessage
import snackbar.SnackbarData.StringMessage

@Composable
fun ReviveSnackbar(
    data: SnackbarData,
) {
    // A null color on the data falls back to the app's snackbar background.
    val backgroundColor = data.color ?: AppColors.snackbarBackground

    Snackbar(
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 12.dp),
        shape = RoundedCornerShape(12.dp),
        backgroundColor = backgroundColor,
    ) {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {

            // The icon and its 16dp gap appear only when actionIcon is non-null; sizeIn caps the
            // image at 24dp but leaves smaller images at their own size.
            data.actionIcon?.let { actionIcon ->
                Image(
                    painter = painterResource(id = actionIcon),
                    contentDescription = "snackbar leading image",
                    modifier = Modifier.sizeIn(maxWidth = 24.dp, maxHeight = 24.dp),
                )
                Spacer(Modifier.width(16.dp))
            }

            // The Row's scope is passed along because Modifier.weight only exists inside RowScope.
            SnackbarMessage(this, data.message)
            // Keyed on actionLabel, so a new label replaces the cached value; a null label drops
            // both the spacer and the button.
            remember(data.actionLabel) { data.actionLabel }?.let { actionLabel ->
                Spacer(Modifier.width(8.dp))
                TextButton(
                    onClick = { data.performAction() },
                ) {
                    with(TextButtonContent(actionLabel)) { invoke() }
                }
            }
        }
    }
}

@Composable
fun SnackbarMessage(
    scope: RowScope,
    message: SnackbarData.SnackbarMessage,
){
    // Entering the scope brings weight into reach for both Text calls.
    with(scope) {
        when (message) {
            is StringMessage -> {
                // weight(1F) gives the text all width left over after the icon and button, so a
                // long message wraps instead of pushing the button off the row.
                Text(
                    modifier = Modifier.weight(1F),
                    text = message.message,
                    color = AppColors.snackbarText,
                    fontSize = message.textSize,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily.Default,
                    style = MaterialTheme.typography.subtitle1
                )
            }
            is AnnotatedStringMessage -> {
                // Styled the same as the plain string branch; only the type of the message text
                // differs.
                Text(
                    modifier = Modifier.weight(1F),
                    text = message.message,
                    color = AppColors.snackbarText,
                    fontSize = message.textSize,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily.Default,
                    style = MaterialTheme.typography.subtitle1
                )
            }
        }
    }
}
