/*
 * Shows the push-permission dialog as a sheet and maps its boolean outcome to Granted or Denied
 * for the listener. The same listener is returned as the callback that the container notifies on
 * dismissal.
 */
package bottomsheet

import androidx.compose.runtime.Composable

class PushPermissionBottomSheet() : Sheet<PushPermissionResult, Unit> {
    var listener: ResultCallback<PushPermissionResult>? = null

    @Composable
    override fun Content() {
        PushPermissionsDialog(
            onResult = { granted ->
                listener?.onResult(if (granted) PushPermissionResult.Granted else PushPermissionResult.Denied)
            }
        )
    }

    override fun getCallback(): ResultCallback<PushPermissionResult>? = listener
}
