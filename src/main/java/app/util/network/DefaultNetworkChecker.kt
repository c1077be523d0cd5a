/*
 * Tracks whether the device has a usable network and publishes it as a state flow. A system
 * callback for internet-capable Wi-Fi or cellular networks writes updates into the shared
 * connectedState, and a foreground listener re-reads the live status whenever the app resumes. All
 * of these writes run in applicationScope. Callers either get a read-only StateFlow or use a check
 * that throws.
 */
package app.util.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import app.coroutines.AppCoroutineScope
import app.lifecycle.AppLifecycleObserver
import app.lifecycle.AppState
import network.NetworkChecker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.Logger
import network.NoInternetException

class DefaultNetworkChecker(
    private val context: Context,
    private val applicationScope: AppCoroutineScope,
    applicationLifecycle: AppLifecycleObserver,
) : NetworkChecker {

    /**
     * Seeded from the getter at construction. isConnected has no backing field, so reading it
     * here, before its declaration, still works.
     */
    val connectedState = MutableStateFlow(isConnected)

    val isConnected: Boolean
        get() {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE)
                    as ConnectivityManager
            val info = manager.activeNetworkInfo
            // A null active network means offline. A network that is still connecting counts as
            // connected.
            return info != null && info.isConnectedOrConnecting
        }

    init {
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .build()
        val manager = context.getSystemService(ConnectivityManager::class.java) as ConnectivityManager
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                Logger.log("onAvailable")
                // A matching network has just appeared, so this sets true without re-checking.
                applicationScope.launch { connectedState.value = true }
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                Logger.log("onLost")
                // Re-reads the active network instead of setting false, because another network
                // may still be up.
                applicationScope.launch { connectedState.value = isConnected }
            }
        }
        manager.registerNetworkCallback(request, callback)
        // Re-check the connection whenever the app comes back to the foreground.
        applicationLifecycle.observeState()
            .filter { it == AppState.FOREGROUND }
            .onEach { connectedState.value = isConnected }
            .launchIn(applicationScope)
    }

    override fun getConnectionState(): StateFlow<Boolean> {
        return connectedState.asStateFlow()
    }

    /**
     * Checks the live status, not the flow, and throws NoInternetException when offline.
     */
    override fun assertConnected() {
        if (!isConnected) throw NoInternetException()
    }
}
