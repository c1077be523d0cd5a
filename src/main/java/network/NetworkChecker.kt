package network

import kotlinx.coroutines.flow.StateFlow

/**
 * Whether the device is online: a flow for screens that react to it, and a check that data
 * sources run before a network call.
 */
interface NetworkChecker {
    fun getConnectionState(): StateFlow<Boolean>

    /** Throws when the device is offline. */
    fun assertConnected()
}
