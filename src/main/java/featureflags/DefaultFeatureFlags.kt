/*
 * Exposes two boolean feature attributes as a constant map in which both are false.
 */
package featureflags

import app.config.AttributeSource
import app.config.RemoteConfig

class DefaultFeatureFlags(
    val remoteConfig: RemoteConfig,
) : AttributeSource {
    override fun getAttributes(): Map<String, Any> {
        return mapOf(
            "android_face_gallery_enabled" to false,
            "android_duet_hint_enabled" to false
        )
    }
}
