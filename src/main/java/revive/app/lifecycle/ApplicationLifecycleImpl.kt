/*
 * Exposes the app's foreground or background state as a StateFlow and keeps the billing client
 * connected. onCreate registers this same observer on the process lifecycle and launches the first
 * billing connect in the application scope. After that, each onStart marks the app as in the
 * foreground and launches a billing retry. Each onStop marks it as in the background. The state
 * reads FOREGROUND until the first onStop.
 */
package revive.app.lifecycle

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.billing.AppBilling
import app.coroutines.AppCoroutineScope
import app.lifecycle.AppLifecycleObserver
import app.lifecycle.AppState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ApplicationLifecycleImpl(
    private val billingClient: AppBilling,
    private val applicationScope: AppCoroutineScope,
) : AppLifecycleObserver {

    private val foregroundState = MutableStateFlow(AppState.FOREGROUND)
    override fun observeState(): StateFlow<AppState> = foregroundState.asStateFlow()
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Later onStart and onStop calls come from the process-wide lifecycle, so they track the
        // whole app rather than a single screen.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        applicationScope.launch {
            // The follow-up call only runs once the first connection attempt succeeded.
            val connectionState = billingClient.connect()
            // connect and retryConnection run one after the other in a single coroutine, so the
            // retry cannot start before connect returns.
            if (connectionState.isSuccess) billingClient.retryConnection()
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        foregroundState.value = AppState.FOREGROUND
        applicationScope.launch {
            // A retry is launched on every start, so one is launched each time the app comes back
            // to the foreground.
            billingClient.retryConnection()
        }

    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        foregroundState.value = AppState.BACKGROUND
    }
}
