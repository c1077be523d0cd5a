/*
 * Returned from a DisposableEffect so that leaving composition clears the sheet's onAction
 * handler.
 */
package animate.presentation

import androidx.compose.runtime.DisposableEffectResult
import animate.views.ExitBottomSheet

internal class ActionObserverDisposable(
    val sheet: ExitBottomSheet
) : DisposableEffectResult {
    override fun dispose() {
        sheet.onAction = null
    }
}
