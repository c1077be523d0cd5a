package snackbar

import androidx.compose.runtime.Composable

/**
 * Kept in an object so all callers share one lambda instance.
 */
object SnackbarSingletons {
    // Shared content lambda that renders a single snackbar.
    val snackbarContent: @Composable (SnackbarData) -> Unit = {
        ReviveSnackbar(data = it)
    }
}
