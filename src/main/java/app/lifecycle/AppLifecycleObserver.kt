/*
 * Lifecycle observer that also exposes the app's foreground or background state as a nullable
 * flow.
 */
package app.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import kotlinx.coroutines.flow.StateFlow

interface AppLifecycleObserver: DefaultLifecycleObserver {
    fun observeState(): StateFlow<AppState?>
}
