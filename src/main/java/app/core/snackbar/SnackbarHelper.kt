/*
 * Shows a short snackbar with a settings action. If the user taps the action, it opens the system
 * details screen for this app's own package.
 */
package app.core.snackbar

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarResult
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.sp
import snackbar.SnackbarHostState
import app.theme.AppColors
import revive.app.R

suspend fun displaySettingsSnackbar(
  snackbarHostState: SnackbarHostState,
  context: Context,
  text: AnnotatedString
) {
  // The returned SnackbarResult decides the next step: any result other than ActionPerformed ends
  // the call without opening settings.
  val result =
      snackbarHostState.showSnackbar(
          text,
          null,
          context.getString(R.string.settings),
          SnackbarDuration.Short,
          AppColors.accent,
          12.sp)

  // The action opens this app's system settings page
  if (result == SnackbarResult.ActionPerformed) {
    val intent =
        Intent(ACTION_APPLICATION_DETAILS_SETTINGS).also {
          // NEW_TASK is needed because the context may not be an Activity, and starting an
          // activity from a non-Activity context without it throws.
          it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
          // The package URI tells the settings screen which app's details to show.
          val uri = Uri.fromParts("package", context.packageName, null)
          it.data = uri
        }
    context.startActivity(intent)
  }
}
