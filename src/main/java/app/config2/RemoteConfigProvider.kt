/*
 * Attribute source built on a RemoteConfig whose getAttributes returns an empty map.
 */
package app.config2

import app.config.AttributeSource
import app.config.RemoteConfig

class RemoteConfigProvider(
    private val configSource: RemoteConfig
) : AttributeSource {

    override fun getAttributes(): Map<String, Any> {
        return emptyMap()
    }
}
