package app.compose.util

/**
 * Reports the permission as granted right away.
 */
internal fun permissionRequestContinuation(onResult: (Boolean) -> Unit) {
    // Calls onResult synchronously, before this function returns.
    onResult(true)
}
