/*
 * Shows or clears the no-internet snackbar according to the current network state.
 */
package app.experiments

import androidx.compose.material.SnackbarDuration
import androidx.compose.runtime.State
import app.theme.AppColors
import revive.app.MainActivity
import revive.app.R
import snackbar.SnackbarHostState

class NetworkConnectionSnackbarJob(
    private val networkState: State<Boolean>,
    private val snackbarHost: SnackbarHostState,
    private val activity: MainActivity,
) {

    suspend fun show() {
        // A true state dismisses whatever snackbar is showing, if any; false shows an indefinite
        // snackbar with the no-internet text and icon, which stays until dismissed, for instance
        // by a later call with a true state.
        if (networkState.value) snackbarHost.snackbarData.value?.dismiss()
        else snackbarHost.showSnackbar(
            message = activity.getString(R.string.text_no_internet_connection),
            iconId = R.drawable.contextual_internet_connect_none,
            duration = SnackbarDuration.Indefinite,
            backgroundColor = AppColors.noInternetSnackbar
        )

    }
}
