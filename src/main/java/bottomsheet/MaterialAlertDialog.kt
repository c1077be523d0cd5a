/*
 * Draws a modal alert dialog with a title, a body and two text buttons, negative then positive, on
 * a rounded panel. Each button only passes its click to its DialogButton action, and nothing here
 * closes the dialog. It stays up while the caller keeps composing it, and back presses or outside
 * taps only call onDismissRequest.
 */
package bottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import ui.text.UiText

@Composable
fun MaterialAlertDialog(
    title: UiText,
    body: UiText,
    positiveButton: DialogButton,
    negativeButton: DialogButton,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Default DialogProperties let both a back press and an outside tap trigger onDismissRequest.
    Dialog(onDismissRequest = onDismissRequest, properties = DialogProperties()) {
        // The caller's modifier comes before background and padding, so any size it sets includes
        // the 24dp padding.
        Column(
            modifier = modifier
                .background(AppColors.DialogBackground, RoundedCornerShape(size = 28.dp))
                .padding(24.dp),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
        ) {

            /* Title */
            Text(
                text = title.asComposableString(),
                color = Color.White,
                fontWeight = FontWeight.Normal,
                style = MaterialTheme.typography.h5
            )

            Spacer(modifier = Modifier.height(16.dp))

            /* Body */
            Text(
                text = body.asComposableString(),
                color = Color.White,
                fontWeight = FontWeight.Normal,
                style = MaterialTheme.typography.body2
            )

            // A 32dp gap separates the body from the buttons, twice the 16dp gap under the title.
            Spacer(modifier = Modifier.height(32.dp))

            // align(End) overrides the column's Start alignment and places the buttons at the
            // right edge.
            Row(
                modifier = Modifier.align(Alignment.End),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {

                // The negative button comes first so it sits to the left of the positive button.
                TextButton(onClick = { negativeButton.onClick() }) {
                    // The padding is on the label inside the button, so the labels end up 32dp
                    // apart (16 end plus 16 start) and the padding is part of each tap area.
                    Text(
                        modifier = Modifier.padding(end = 16.dp),
                        text = negativeButton.text.asComposableString(),
                        color = AppColors.DialogAccent,
                        style = MaterialTheme.typography.body1
                    )
                }

                TextButton(onClick = { positiveButton.onClick() }) {
                    Text(
                        modifier = Modifier.padding(start = 16.dp),
                        text = positiveButton.text.asComposableString(),
                        color = AppColors.DialogAccent,
                        style = MaterialTheme.typography.body1
                    )
                }
            }
        }
    }
}
