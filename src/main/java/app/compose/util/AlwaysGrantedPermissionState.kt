/*
 * Permission state that always reports granted and answers every request by calling the result
 * callback with true.
 */
package app.compose.util

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.PermissionStatus

/**
 * Permission state implementation that always grants permission.
 */
@OptIn(ExperimentalPermissionsApi::class)
internal class AlwaysGrantedPermissionState(
    private val onPermissionResult: (Boolean) -> Unit,
) : PermissionState {
    override val permission: String = "AlwaysGranted"
    override val status: PermissionStatus = PermissionStatus.Granted

    /**
     * Calls back at once with true, on each call.
     */
    override fun launchPermissionRequest() {
        onPermissionResult(true)
    }
}
