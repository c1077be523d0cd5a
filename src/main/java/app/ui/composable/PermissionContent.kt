package app.ui.composable

import androidx.compose.runtime.Composable
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun PermissionContent(
    state: MultiplePermissionsState,
    notGrantedContent: @Composable (() -> Unit)? = null,
    rationaleContent: @Composable (() -> Unit)? = null,
    contentGranted: @Composable () -> Unit,
) {
    // Branches are checked in order, so the rationale flag is consulted only when not all are granted.
    when {
        state.allPermissionsGranted -> {
            contentGranted()
        }

        state.shouldShowRationale -> {
            // Falls back to the not-granted content when no rationale content is given
            if (rationaleContent != null) {
                rationaleContent()
            } else {
                notGrantedContent?.invoke()
            }
        }

        else -> {
            // With no notGrantedContent given, nothing is composed.
            notGrantedContent?.invoke()
        }
    }
}
