/*
 * Disposal result that removes the wrapped back-press callback when its effect leaves composition.
 */
package screen

import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.DisposableEffectResult

class DisposableCallbackHandle(
    private val callback: OnBackPressedCallback
) : DisposableEffectResult {
    override fun dispose() {
        callback.remove()
    }
}
