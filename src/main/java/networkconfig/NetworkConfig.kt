package networkconfig

import app.config.AttributeSource
import app.config.RemoteConfig

/**
 * The network part of the remote-config defaults. The app reads no network setting from the
 * remote config, so this source adds no defaults of its own.
 */
class NetworkConfig(val config: RemoteConfig) : AttributeSource {
    override fun getAttributes(): Map<String, Any> = emptyMap()
}
