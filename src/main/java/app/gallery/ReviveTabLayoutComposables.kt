/*
 * Composable lambda that emits no UI for the tab layout slot.
 */
package app.gallery

import androidx.compose.runtime.Composable

internal val tabLayoutLambda: @Composable () -> Unit = {
}
