/*
 * Shows the remote config keys and their string values in a Flipper plugin. On connect, a
 * coroutine first collects config.getSource() to completion. It then builds an array of key and
 * "firebase" value objects from config.getAll() and sends it as "items". Disconnect cancels this
 * work and clears the connection.
 */
package app.flipper

import app.config.RemoteConfig
import app.coroutines.AppDispatchers
import app.scope.AppDispatchersHolder
import com.facebook.flipper.core.FlipperArray
import com.facebook.flipper.core.FlipperConnection
import com.facebook.flipper.core.FlipperObject
import com.facebook.flipper.core.FlipperPlugin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class RemoteConfigFlipperPlugin(
    private val config: RemoteConfig,
    appDispatchers: AppDispatchers,
) : FlipperPlugin {

    private var connection: FlipperConnection? = null
    private val scope = CoroutineScope(AppDispatchersHolder.newContext().plus(appDispatchers.io))

    override fun getId() = "Remote Config Viewer"

    override fun runInBackground(): Boolean = false

    override fun onConnect(connection: FlipperConnection?) {
        this.connection = connection
        scope.launch {
            // Failures of the config source are ignored; whatever values are present get sent.
            runCatching { config.getSource().collect() }
            val builder = FlipperArray.Builder().apply {
                // Keys starting with "ios" are left out of the list.
                config.getAll().keys.filterNot { it.startsWith("ios", ignoreCase = false) }.forEach { key ->
                    put(FlipperObject.Builder()
                        .put("key", key)
                        .put("firebase", config.getString(key))
                        .build())
                }
            }
            // The field is read again at this point, so nothing is sent if the connection was
            // cleared while the list was being built.
            this@RemoteConfigFlipperPlugin.connection?.send("items", builder.build())
        }
    }

    override fun onDisconnect() {
        scope.coroutineContext.cancelChildren()
        connection = null
    }

}
