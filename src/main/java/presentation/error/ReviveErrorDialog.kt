/*
 * Shows a ReviveError in a full-width info dialog, with its extra message as the button text.
 */
package presentation.error

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.ui.composable.InfoDialog
import revive.app.feature.core.data.model.error.ReviveError

@Composable
fun ReviveErrorDialog(
    displayErrorDialog: MutableState<Boolean>,
    error: ReviveError,
    onErrorAction: () -> Unit
) {
    // Dismissing clears the caller's flag before running onErrorAction. The dialog never reads the
    // flag, so the caller decides when to show it.
    InfoDialog(
        title = error.title.asString(),
        body = error.description.asString(),
        buttonText = error.extraMessage.asString(),
        onDismissRequest = {
            displayErrorDialog.value = false
            onErrorAction()
        },
        modifier = Modifier.fillMaxWidth()
    )
}
