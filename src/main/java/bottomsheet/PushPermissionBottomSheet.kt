package bottomsheet

import androidx.compose.runtime.Composable

class PushPermissionBottomSheet() : Sheet<PushPermissionResult, Unit> {
    var listener: ResultCallback<PushPermissionResult>? = null

    @Composable
    override fun Content() {
        PushPermissionsDialog(
            onAction = { action ->
                listener?.onResult(action)
            }
        )
    }

    /**
     * Exposes the listener, so the container's onDismiss reaches whichever listener is set at
     * dismissal.
     */
    override val callback: ResultCallback<PushPermissionResult>?
        get() = listener
}
