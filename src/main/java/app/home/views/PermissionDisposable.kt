/*
 * Clears the bottom sheet's listener when the enclosing Compose disposable effect leaves
 * composition.
 */
package app.home.views

import androidx.compose.runtime.DisposableEffectResult
import bottomsheet.PushPermissionBottomSheet

class PermissionDisposable(
    val holder: PushPermissionBottomSheet
) : DisposableEffectResult {
    override fun dispose() {
        holder.listener = null
    }
}
