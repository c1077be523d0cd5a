package app.compose.util

import androidx.compose.runtime.State

/**
 * Callback wrapper that forwards the result to the latest callback held in the state.
 */
internal class PermissionStateCallback(
    private val callbackState: State<(Boolean) -> Unit>,
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        // Reads the state when invoked, so the newest lambda gets the result even after
        // recomposition replaced it.
        callbackState.value.invoke(p1)
    }
}
