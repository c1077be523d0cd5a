/*
 * Shows a confirmation dialog offering to restore the previous user's subscription. The caller
 * owns the MutableState flag and shows the dialog while it is true.
 */
package app.settings.ui

import account.action.SettingsAction2
import androidx.compose.material.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.theme.AppColors
import revive.app.feature.settings.ui.vm.SettingsViewModel

/**
 * Dismissing, confirming and cancelling each set the flag to false, which closes the dialog.
 */
@Composable
fun ClearDataDialog(
    setShowRestoreAlertDialog: MutableState<Boolean>,
    model: SettingsViewModel,
) = AlertDialog(
    onDismissRequest = { setShowRestoreAlertDialog.value = false },
    title = { Text(text = "Information", style = MaterialTheme.typography.subtitle1) },
    text = {
        Text(
            "Do you want to restore your subscription plan of the previous user?",
            style = MaterialTheme.typography.subtitle2,
        )
    },
    backgroundColor = AppColors.cardBackground,
    confirmButton = {
        TextButton(
            onClick = {
                setShowRestoreAlertDialog.value = false
                model.sendEvent(SettingsAction2.RestorePurchases)
            },
        ) {
            // OK closes the dialog first, then sends RestorePurchases to the view model.
            Text(text = "OK")
        }
    },
    dismissButton = {
        TextButton(onClick = {
            setShowRestoreAlertDialog.value = false
        }) {
            // Cancel only clears the flag, like a tap outside, and sends no event.
            Text(text = "Cancel")
        }
    },
)
