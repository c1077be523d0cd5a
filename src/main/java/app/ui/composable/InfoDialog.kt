/*
 * Shows a modal dialog with a title, a body text and one right-aligned button, stacked top to
 * bottom in a rounded panel in the surface color. The caller owns visibility: this composable
 * never hides itself, so onDismissRequest must stop composing it. The button runs onConfirm when
 * one is supplied.
 */
package app.ui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.theme.AppColors

@Composable
fun InfoDialog(
    title: String,
    body: String,
    buttonText: String,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    onConfirm: (() -> Unit)? = null,
) {
    // Default DialogProperties let a back press or a tap outside the panel call onDismissRequest,
    // the same callback the button falls back to.
    Dialog(onDismissRequest = onDismissRequest, properties = DialogProperties()) {
        // The caller's modifier comes before background and padding, so any size it sets includes
        // the 24dp inset and the rounded background.
        Column(
            modifier = modifier
                .background(AppColors.surfaceColor, RoundedCornerShape(28.dp))
                .padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                color = Color.White,
                fontWeight = FontWeight.Normal,
                style = MaterialTheme.typography.h5
            )
            // Title and body are 16dp apart, and the button sits 32dp below the body.
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = body,
                color = Color.White,
                fontWeight = FontWeight.Normal,
                style = MaterialTheme.typography.body2
            )
            Spacer(modifier = Modifier.height(32.dp))
            // Without a confirm action the button just dismisses the dialog
            TextButton(
                onClick = (onConfirm ?: onDismissRequest),
                modifier = Modifier.Companion.align(Alignment.Companion.End)
            ) {
                // The button label uses AppColors.textColor, while the title and body are white.
                Text(
                    text = buttonText,
                    color = AppColors.textColor,
                    style = MaterialTheme.typography.body1
                )
            }
        }
    }
}
