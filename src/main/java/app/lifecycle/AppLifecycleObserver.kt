package app.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import kotlinx.coroutines.flow.t0_2

interface AppLifecycleObserver: DefaultLifecycleObserver {
    /**
     * Emitted values are nullable, so collectors must handle a null state.
     */
    fun observeState(): t0_2<AppState?>
}
