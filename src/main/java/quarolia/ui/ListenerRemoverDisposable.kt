package quarolia.ui

import androidx.compose.runtime.DisposableEffectResult

/**
 * Removes the callback when the effect leaves composition or its keys change.
 */
internal class ListenerRemoverDisposable(private val listener: RemovableCallback) : DisposableEffectResult {
    override fun dispose() {
        listener.remove()
    }
}
