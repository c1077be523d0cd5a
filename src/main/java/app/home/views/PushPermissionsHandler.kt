/*
 * Chooses how to ask for notification permission based on the banner style. Banner requests the
 * system permission on first composition. Regular first shows a bottom sheet and requests only
 * after the user accepts in it. A null style does nothing. Permission outcomes and lifecycle
 * events are reported through onEvent.
 */
package app.home.views

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.compose.util.rememberNotificationPermissionState
import app.effect.HomeEvent
import app.home.banner.BannerStyle
import bottomsheet.LocalSheetController
import bottomsheet.DialogCallback
import bottomsheet.PushPermissionBottomSheet
import bottomsheet.PushPermissionResult
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.PermissionStatus

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun PushPermissionsHandler(
    style: BannerStyle?,
    onEvent: (HomeEvent) -> Unit
) {
    // The result callback forwards the granted flag as OnNotificationPermissionsResult, so both
    // paths report outcomes the same way.
    val permissionState = rememberNotificationPermissionState(
        onPermissionResult = { granted ->
            onEvent(HomeEvent.OnNotificationPermissionsResult(granted))
        }
    )
    when (style) {
        BannerStyle.Banner -> {
            // Keyed on Unit, this effect runs once when it enters composition, not on every
            // recomposition. Start is sent before the request launches.
            LaunchedEffect(Unit) {
                onEvent(HomeEvent.Start)
                permissionState.launchPermissionRequest()
            }
        }
        BannerStyle.Regular -> {
            DisplayBottomSheetIfRequired(permissionState, onEvent)
        }
        else -> Unit
    }
}

@OptIn(ExperimentalPermissionsApi::class)
@Composable
private fun DisplayBottomSheetIfRequired(
    permissionState: PermissionState,
    onEvent: (HomeEvent) -> Unit
) {
    val sheetState = LocalSheetController.current
    // Keyed on Unit, the sheet is built once when this enters composition. The returned
    // PermissionDisposable clears its listener on leaving, so the callbacks stop reaching onEvent.
    androidx.compose.runtime.DisposableEffect(Unit) {
        // Dismissing the sheet sends Stop. A result hides the sheet and, only when it is Granted,
        // sends Start and launches the system request.
        val callback = DialogCallback(
            onDismissed = {
                onEvent(HomeEvent.Stop)
            },
            onResult = { result ->
                sheetState.hide()
                if (result == PushPermissionResult.Granted) {
                    onEvent(HomeEvent.Start)
                    permissionState.launchPermissionRequest()
                }
            }
        )
        val holder = PushPermissionBottomSheet().apply {
            listener = callback
        }.also { if (permissionState.status == PermissionStatus.Granted) {
            onEvent(HomeEvent.OnNotificationPermissionsResult(true))
        } else{
            sheetState.show(it)
        }}
        PermissionDisposable(holder)
    }
}
