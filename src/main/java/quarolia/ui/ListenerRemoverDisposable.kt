/*
 * Compose effect result that detaches the back-press callback when the effect leaves composition.
 */
package quarolia.ui

import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.DisposableEffectResult

internal class ListenerRemoverDisposable(private val listener: OnBackPressedCallback) : DisposableEffectResult {
    override fun dispose() {
        listener.remove()
    }
}
