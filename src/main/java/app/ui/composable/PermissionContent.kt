package app.ui.composable

import androidx.compose.runtime.Composable
import com.google.accompanist.permissions.a

@Composable
fun PermissionContent(
    state: a,
    notGrantedContent: @Composable (() -> Unit)? = null,
    rationaleContent: @Composable (() -> Unit)? = null,
    contentGranted: @Composable () -> Unit,
) {
    // Branches are checked in order, so state.c() is consulted only when state.a() is false.
    when {
        state.a() -> {
            contentGranted()
        }

        state.c() -> {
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
